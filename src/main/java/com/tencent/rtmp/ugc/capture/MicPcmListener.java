package com.tencent.rtmp.ugc.capture;

import android.media.MediaCodec;

import com.tencent.rtmp.audio.TXAudioRecorder;

import java.nio.ByteBuffer;

final class MicPcmListener implements TXAudioRecorder.RecordListener {
	final MicCapture owner;

	MicPcmListener(MicCapture owner) {
		this.owner = owner;
	}

	@Override
	public final void onRecordPcm(byte[] pcm) {
		try {
			if (this.owner.mixer != null) {
				this.owner.mixer.addPcm(pcm);
			} else {
				if (this.owner.encodeThread != null){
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
