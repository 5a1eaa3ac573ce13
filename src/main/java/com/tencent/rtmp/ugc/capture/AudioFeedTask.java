/*
 * Runs on the capture's task queue and pushes one PCM buffer into the owner's shared encode
 * thread. It creates and initialises that thread with the first buffer's sample rate and channel
 * count, and does nothing once the owner is stopped.
 */
package com.tencent.rtmp.ugc.capture;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.audio.AudioEncodeThread;

import java.lang.ref.WeakReference;

final class AudioFeedTask implements Runnable {
	final PlayAudioCapture owner;
	final byte[] pcm;
	final int sampleRate;
	final int channels;

	AudioFeedTask(PlayAudioCapture owner, int sampleRate, int channels, byte[] pcm) {
		this.owner = owner;
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.pcm = pcm;
	}

	@Override
	public void run() {
		if (this.owner.stopped) {
			return;
		}
		// Later buffers reuse the existing thread, so their rate and channel values are ignored.
		if (this.owner.encodeThread == null) {
			this.owner.encodeThread = new AudioEncodeThread(new WeakReference<TXRtmpApi.EncodeListener>(this.owner.rtmpListener));
			this.owner.encodeThread.init(this.sampleRate, this.channels);
		}
		if (this.owner.encodeThread != null)
			this.owner.encodeThread.encode(this.pcm);
	}
}
