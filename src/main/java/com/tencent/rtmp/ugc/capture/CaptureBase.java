/*
 * Base class for the capture sources. It keeps a weak reference to the FrameListener that receives
 * encoded output, a started flag that gates delivery, and a one-thread worker that runs posted
 * tasks in submission order. Formats and frames go out only between start and stop, and only while
 * the listener is still reachable.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CaptureBase {
	private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};

	/**
	 * Weak, so the capture does not keep its listener alive; once the listener is collected,
	 * output is dropped without notice.
	 */
	final WeakReference<FrameListener> listenerRef;

	volatile boolean started = false;

	volatile boolean stopped = false;

	private final ExecutorService worker = serialWorker();

	CaptureBase(Context context, FrameListener frameListener) {
		listenerRef = new WeakReference<FrameListener>(frameListener);
	}

	/** One worker thread running its tasks in order; it ends when idle and comes back for the next task. */
	static ExecutorService serialWorker() {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	public void start() {
		stopped = false;
		started = true;
	}

	public void stop() {
		started = false;
		stopped = true;
	}

	protected void deliverFormat(int track, MediaFormat format) {
		FrameListener fl = listenerRef.get();
		if (started && fl != null) {
			fl.onFormat(track, format);
		}
	}

	protected void deliverFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		FrameListener fl = listenerRef.get();
		if (started && fl != null) {
			// A zero timestamp is replaced with the current monotonic time in microseconds.
			if (bufferInfo.presentationTimeUs == 0) {
				bufferInfo.presentationTimeUs = System.nanoTime() / 1000;
			}
			fl.onFrame(track, buffer, bufferInfo);
		}
	}

	Future<?> postTask(Runnable task) {
		return worker.submit(task);
	}

	/** The MPEG-4 sampling frequency index of a rate (the next lower standard rate for others). */
	int getSampleRateIndex(int sampleRate) {
		// Scans from the highest rate down. For example, 44100 gives index 4; 46000 also gives 4,
		// since the next lower rate is 44100; anything under 8000 matches nothing and falls
		// through to the last index, 11.
		for (int i = 0; i < SAMPLE_RATES.length; i++) {
			if (sampleRate >= SAMPLE_RATES[i]) {
				return i;
			}
		}
		return SAMPLE_RATES.length - 1;
	}
}
