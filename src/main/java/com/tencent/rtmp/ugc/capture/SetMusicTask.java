package com.tencent.rtmp.ugc.capture;

/** Replaces the background music; plays the new one now if asked, else leaves it for playMusic. */
final class SetMusicTask implements Runnable {
	final CameraRecord owner;
	final String path;
	final boolean playNow;

	SetMusicTask(CameraRecord owner, String path, boolean playNow) {
		this.owner = owner;
		this.path = path;
		this.playNow = playNow;
	}

	@Override
	public void run() {
		owner.micCapture.stopBGM();
		if (playNow) {
			owner.micCapture.playBGM(path);
		}
	}
}
