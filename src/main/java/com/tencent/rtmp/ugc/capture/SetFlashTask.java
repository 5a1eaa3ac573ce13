/*
 * Runnable that turns the torch on or off through the owner's video capture, when the camera lists
 * flash modes.
 */
package com.tencent.rtmp.ugc.capture;

final class SetFlashTask implements Runnable {
	final CameraRecord owner;
	final boolean enabled;

	SetFlashTask(CameraRecord owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		owner.videoCapture.setFlash(enabled);
	}
}
