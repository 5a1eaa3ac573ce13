/*
 * Runnable that asks the owner's video capture to remove its preview surface on the main thread.
 */
package com.tencent.rtmp.ugc.capture;

final class StopPreviewTask implements Runnable {
	final CameraRecord owner;

	StopPreviewTask(CameraRecord owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.videoCapture.stopPreview();
	}
}
