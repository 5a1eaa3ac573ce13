/*
 * Relays encode-thread output to the owning capture and forces both the format and the frames onto
 * track 1, whatever track the encoder reports. Nothing is passed on once the owner is stopped, and
 * frames must also pass the started check in deliverFrame.
 */
package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;

final class PlayAudioListener implements TXRtmpApi.EncodeListener {
	final PlayAudioCapture owner;

	PlayAudioListener(PlayAudioCapture owner) {
		this.owner = owner;
	}

	@Override
	public final void onEncodeFormat(int track, MediaFormat format) {
		if (this.owner.stopped) {
			return;
		}
		this.owner.deliverFormat(1, format);
	}

	@Override
	public final void onEncodeFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		if (this.owner.stopped) {
			return;
		}
		this.owner.deliverFrame(1, buffer, bufferInfo);
	}
}
