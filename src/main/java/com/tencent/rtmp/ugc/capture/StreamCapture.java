/*
 * Records an RTMP stream by switching TXRtmpApi video recording on for its URL and passing video
 * data from feedVideo through StreamFeedTask. That task builds the track 0 format from the first
 * usable key frame before any frames go out. recording means headers are still awaited, and
 * headersReady means frames may be delivered; stop clears both, so after a restart the capture
 * waits for a new key frame.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.media.MediaCodec;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;

public final class StreamCapture extends CaptureBase {

	boolean recording = false;

	boolean headersReady = false;

	int width = 0;

	int height = 0;

	private String streamUrl = "";

	private int frameRate = 15;

	public StreamCapture(Context context, FrameListener frameListener, String streamUrl, int width, int height) {
		super(context, frameListener);
		this.streamUrl = streamUrl;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void start() {
		super.start();
		this.recording = true;
		TXRtmpApi.setVideoRecord(this.streamUrl, true);
		TXLog.w("TXPlayStreamCapture", "record:capture stream start sucess");
	}

	@Override
	public final void stop() {
		try {
			// If super.stop or setVideoRecord throws, the flags keep their values and the error is
			// only logged.
			super.stop();
			TXRtmpApi.setVideoRecord(this.streamUrl, false);
			this.recording = false;
			this.headersReady = false;
			TXLog.w("TXPlayStreamCapture", "record:capture stream stop sucess");
		} catch (Exception e) {
			e.printStackTrace();
			TXLog.e("TXPlayStreamCapture", "record:capture stream stop error");
		}
	}

	@Override
	protected final void deliverFrame(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		// Same guard as PlayAudioCapture: without the started flag or a live listener, the frame
		// is silently dropped.
		if ((this.started) && (this.listenerRef != null)) {
			try {
				FrameListener fl = this.listenerRef.get();
				if (fl != null) {
					fl.onFrame(trackIndex, buffer, bufferInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A flag of 0 marks a key frame; the data is handled later on the task queue, not on the
	 * caller's thread.
	 */
	public final void feedVideo(byte[] data, int flag, long timeStampMs) {
		postTask(new StreamFeedTask(this, flag, data, timeStampMs));
	}
}
