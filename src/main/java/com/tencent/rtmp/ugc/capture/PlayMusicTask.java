/*
 * A queued task that starts background music from the given path on the owner's microphone
 * capture.
 */
package com.tencent.rtmp.ugc.capture;

final class PlayMusicTask implements Runnable {
	final CameraRecord owner;
	final String path;

	PlayMusicTask(CameraRecord owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void run() {
		owner.micCapture.playBGM(path);
	}
}
