/*
 * Passes the microphone encoder's format and frames to its MicCapture as track 1, the audio track,
 * whatever track number the encoder reports. Both are dropped once the capture is stopped.
 */
package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;

final class MicEncodeListener implements TXRtmpApi.EncodeListener {
	final MicCapture owner;

	MicEncodeListener(MicCapture owner) {
		this.owner = owner;
	}

	@Override
	public final void onEncodeFormat(int track, MediaFormat format) {
		if (!this.owner.stopped) {
			this.owner.deliverFormat(1, format);
		}
	}

	@Override
	public final void onEncodeFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		if (!this.owner.stopped) {
			this.owner.deliverFrame(1, buffer, bufferInfo);
		}
	}
}
