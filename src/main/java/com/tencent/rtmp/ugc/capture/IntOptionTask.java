package com.tencent.rtmp.ugc.capture;

/** The int option: the video bit rate in kbit/s, for the next start. */
final class IntOptionTask implements Runnable {
	final CameraRecord owner;
	final int bitrateKbps;

	IntOptionTask(CameraRecord owner, int bitrateKbps) {
		this.owner = owner;
		this.bitrateKbps = bitrateKbps;
	}

	@Override
	public void run() {
		owner.videoCapture.setBitrate(bitrateKbps);
	}
}
