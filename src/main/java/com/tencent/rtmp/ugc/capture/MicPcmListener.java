/*
 * Sends microphone PCM to the mixer while one exists, and otherwise directly to encodePcm;
 * exceptions are printed, not rethrown into the recorder.
 */
package com.tencent.rtmp.ugc.capture;

import com.tencent.rtmp.audio.TXAudioRecorder;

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
				this.owner.encodePcm(pcm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
