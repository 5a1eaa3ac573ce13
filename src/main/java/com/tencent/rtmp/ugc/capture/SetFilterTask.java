/*
 * Runnable that passes a filter name to the owner's video capture, where it becomes the camera's
 * colour effect.
 */
package com.tencent.rtmp.ugc.capture;

final class SetFilterTask implements Runnable {
	final CameraRecord owner;
	final String filter;

	SetFilterTask(CameraRecord owner, String filter) {
		this.owner = owner;
		this.filter = filter;
	}

	@Override
	public void run() {
		owner.videoCapture.setFilter(filter);
	}
}
