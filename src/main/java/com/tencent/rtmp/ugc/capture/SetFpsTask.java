/*
 * Runnable that passes a frame rate to the owner's video capture; the camera takes it only if
 * supported.
 */
package com.tencent.rtmp.ugc.capture;

final class SetFpsTask implements Runnable {
	final CameraRecord owner;
	final int fps;

	SetFpsTask(CameraRecord owner, int fps) {
		this.owner = owner;
		this.fps = fps;
	}

	@Override
	public void run() {
		owner.videoCapture.setFps(fps);
	}
}
