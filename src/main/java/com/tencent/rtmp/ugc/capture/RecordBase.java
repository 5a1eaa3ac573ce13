/*
 * start and stop go through the same serial worker, so stop finishes the muxer only after any
 * queued startMuxer has run. onFormat and onFrame reach whichever muxer is current and do nothing
 * while it is null.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.rtmp.TXLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** A recording: runs its tasks in order on one worker and muxes the captures' formats and frames into outputPath. */
public abstract class RecordBase implements FrameListener {
	/**
	 * Volatile because the worker sets and clears it while capture threads read it. Each callback
	 * reads it once into a local variable, so it cannot turn null between the check and the use.
	 */
	volatile Muxer muxer;

	String outputPath;

	private final ExecutorService worker = CaptureBase.serialWorker();

	RecordBase(Context context) {
		outputPath = new File(context.getCacheDir(), "record.mp4").getPath();
	}

	public void setOutputPath(String path) {
		outputPath = path;
	}

	public void start() {
		runTask(new Runnable() {
			@Override
			public void run() {
				startMuxer();
			}
		});
	}

	/** Finishes the file after the tasks queued before; waits for that unless forced. */
	public void stop(boolean isForce) {
		Future<?> done = worker.submit(new Runnable() {
			@Override
			public void run() {
				try {
					if (muxer != null) {
						muxer.stop();
					}
				} catch (Exception e) {
					TXLog.e("TXRecordBase", "record: stop muxer error");
				}
				// Cleared even if stop threw, so later frames are dropped instead of reaching a
				// stopped muxer.
				muxer = null;
			}
		});
		try {
			if (!isForce) {
				done.get();
			}
		} catch (Exception e) {
			TXLog.e("TXRecordBase", "record: stop interrupted");
		}
	}

	protected abstract void startMuxer();

	void runTask(Runnable task) {
		worker.execute(task);
	}

	@Override
	public void onFormat(int track, MediaFormat format) {
		Muxer m = muxer;
		if (m != null) {
			m.addTrack(track, format);
		}
	}

	@Override
	public void onFrame(int track, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		Muxer m = muxer;
		if (m != null) {
			m.writeFrame(track, buffer, bufferInfo);
		}
	}
}
