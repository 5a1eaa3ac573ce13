/*
 * Runnable that passes a brightness to the owner's video capture, which clamps it to -1..1 and
 * turns it into camera exposure compensation.
 */
package com.tencent.rtmp.ugc.capture;

final class SetBrightnessTask implements Runnable {
	final CameraRecord owner;
	final float brightness;

	SetBrightnessTask(CameraRecord owner, float brightness) {
		this.owner = owner;
		this.brightness = brightness;
	}

	@Override
	public void run() {
		owner.videoCapture.setBrightness(brightness);
	}
}
