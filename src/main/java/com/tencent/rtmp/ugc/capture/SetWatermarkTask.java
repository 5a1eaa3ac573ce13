/*
 * Runnable that gives the owner's video capture a bitmap to blend into the top-left corner of each
 * encoded frame; null removes it.
 */
package com.tencent.rtmp.ugc.capture;

import android.graphics.Bitmap;

final class SetWatermarkTask implements Runnable {
	final CameraRecord owner;
	final Bitmap watermark;

	SetWatermarkTask(CameraRecord owner, Bitmap watermark) {
		this.owner = owner;
		this.watermark = watermark;
	}

	@Override
	public void run() {
		owner.videoCapture.setWatermark(watermark);
	}
}
