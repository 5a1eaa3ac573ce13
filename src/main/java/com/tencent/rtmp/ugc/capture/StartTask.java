package com.tencent.rtmp.ugc.capture;

/** Opens the microphone, then starts the sound and the picture. */
final class StartTask implements Runnable {
	final CameraRecord owner;

	StartTask(CameraRecord owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.micCapture.startMic();
		owner.micCapture.start();
		owner.videoCapture.start();
	}
}
