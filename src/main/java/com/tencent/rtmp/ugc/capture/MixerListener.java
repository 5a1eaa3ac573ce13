/*
 * Forwards each mixed buffer from the mixer into the owner's encodePcm, which encodes it under the
 * capture's lock.
 */
package com.tencent.rtmp.ugc.capture;

import com.tencent.rtmp.audio.TXAudioMixer;

final class MixerListener implements TXAudioMixer.MixListener {
	final MicCapture owner;

	MixerListener(MicCapture owner) {
		this.owner = owner;
	}

	@Override
	public final void onMixedPcm(byte[] pcm) {
		this.owner.encodePcm(pcm);
	}
}
