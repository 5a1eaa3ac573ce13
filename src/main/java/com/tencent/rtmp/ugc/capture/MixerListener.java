package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;

import com.tencent.rtmp.audio.TXAudioMixer;

import java.nio.ByteBuffer;

final class MixerListener implements TXAudioMixer.MixListener {
	final MicCapture owner;

	MixerListener(MicCapture owner) {
		this.owner = owner;
	}

	@Override
	public final void onMixedPcm(byte[] pcm) {
		synchronized (this.owner) {
			if (this.owner.encodeThread != null) {
				this.owner.encodeThread.encode(pcm);
			}
			if (this.owner.softEncoder != null) {
				byte[] aacData = this.owner.softEncoder.encode(pcm);
				if (aacData != null) {
					MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
					bufferInfo.offset = 0;
					bufferInfo.size = aacData.length;
					this.owner.deliverFrame(1, ByteBuffer.wrap(aacData), bufferInfo);
				}
			}
		}
	}
}
