/*
 * A queued task that hands the background-music notify callback to the owner's microphone capture
 * when the task runs.
 */
package com.tencent.rtmp.ugc.capture;

import com.tencent.rtmp.ugc.TXRecordCommon;

final class SetBGMNotifyTask implements Runnable {
	final CameraRecord owner;
	final TXRecordCommon.ITXBGMNotify notify;

	SetBGMNotifyTask(CameraRecord owner, TXRecordCommon.ITXBGMNotify notify) {
		this.owner = owner;
		this.notify = notify;
	}

	@Override
	public void run() {
		owner.micCapture.setBGMNotify(notify);
	}
}
