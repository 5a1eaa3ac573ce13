/*
 * Runnable that asks the owner's video capture to put a new preview surface into the given view on
 * the main thread, replacing any earlier one.
 */
package com.tencent.rtmp.ugc.capture;

import com.tencent.rtmp.ui.TXCloudVideoView;

final class StartPreviewTask implements Runnable {
	final CameraRecord owner;
	final TXCloudVideoView view;

	StartPreviewTask(CameraRecord owner, TXCloudVideoView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		owner.videoCapture.startPreview(view);
	}
}
