/*
 * Runnable that hands a beauty strength to the owner's video capture, which clamps it to 0..1 for
 * later frames.
 */
package com.tencent.rtmp.ugc.capture;

final class SetBeautyTask implements Runnable {
	final CameraRecord owner;
	final float strength;

	SetBeautyTask(CameraRecord owner, float strength) {
		this.owner = owner;
		this.strength = strength;
	}

	@Override
	public void run() {
		owner.videoCapture.setBeauty(strength);
	}
}
