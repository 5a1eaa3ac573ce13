/*
 * Runnable that requests a capture size through the owner's video capture; it is ignored while
 * recording and later replaced by the nearest supported preview size.
 */
package com.tencent.rtmp.ugc.capture;

final class SetResolutionTask implements Runnable {
	final CameraRecord owner;
	final int width;
	final int height;

	SetResolutionTask(CameraRecord owner, int width, int height) {
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		owner.videoCapture.setResolution(width, height);
	}
}
