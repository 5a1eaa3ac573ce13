package com.tencent.rtmp.ugc.capture;

/** The bool option: record the picture mirrored left to right. */
final class BoolOptionTask implements Runnable {
	final CameraRecord owner;
	final boolean mirror;

	BoolOptionTask(CameraRecord owner, boolean mirror) {
		this.owner = owner;
		this.mirror = mirror;
	}

	@Override
	public void run() {
		owner.videoCapture.setMirror(mirror);
	}
}
