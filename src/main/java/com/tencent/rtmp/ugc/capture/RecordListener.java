package com.tencent.rtmp.ugc.capture;

/** Told how long the recording made so far is, at each video frame. */
public interface RecordListener {
	void onRecordProgress(long durationMs);
}
