/*
 * Runnable that toggles between front and back camera, reopening the camera at once only if it is
 * open.
 */
package com.tencent.rtmp.ugc.capture;

final class SwitchCameraTask implements Runnable {
	final CameraRecord owner;

	SwitchCameraTask(CameraRecord owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.videoCapture.switchCamera();
	}
}
