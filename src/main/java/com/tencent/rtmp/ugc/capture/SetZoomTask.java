/*
 * Runnable that passes a zoom level to the owner's video capture, which rounds it and caps it at
 * the camera's maximum.
 */
package com.tencent.rtmp.ugc.capture;

final class SetZoomTask implements Runnable {
	final CameraRecord owner;
	final float zoom;

	SetZoomTask(CameraRecord owner, float zoom) {
		this.owner = owner;
		this.zoom = zoom;
	}

	@Override
	public void run() {
		owner.videoCapture.setZoom(zoom);
	}
}
