/*
 * Records camera video: start opens the camera at the preview size nearest the requested one and
 * configures an H.264 encoder of that size, and each NV21 preview frame is posted as a task that
 * converts it (mirror, beauty smoothing, watermark), feeds the encoder and drains encoded output
 * to track 0 with progress in milliseconds. Settings live in fields; camera settings are pushed
 * through applyParams when a camera is open and again on each open. The preview surface is added
 * and removed on the main thread, and the camera's display follows the surface callbacks. stop
 * closes the camera first, then waits on a posted task that ends the stream and releases the
 * encoder.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/** Camera preview frames (NV21) with the settings applied, encoded to H.264 on track 0. */
final class VideoCapture extends CaptureBase implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private final RecordListener recordListener;
	/**
	 * Views may only be touched on the main thread, so adding and removing the preview surface is
	 * posted here.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set and cleared by open and close while setters, surface callbacks and frame tasks read it;
	 * applyParams and setDisplay copy it to a local before use.
	 */
	volatile Camera camera;
	/**
	 * Null when no encoder runs or it failed to start; frame tasks then drop their input and the
	 * end-of-stream task does nothing.
	 */
	private volatile MediaCodec encoder;
	private SurfaceView surfaceView;
	private volatile SurfaceHolder previewHolder;
	/**
	 * Presentation time of the first encoded frame of this recording, -1 until one arrives;
	 * progress is measured from it.
	 */
	private long firstFrameUs;

	/**
	 * The requested size until a camera opens; openCamera overwrites it with the chosen preview
	 * size, and the encoder and the frame-length check use it.
	 */
	int width = 640;
	int height = 480;
	private int fps = 20;
	private int bitrateKbps = 1800;
	private boolean frontCamera = true;
	private volatile boolean mirror;
	private volatile Bitmap watermark;
	private String filter;
	private volatile float beauty;
	private boolean flash;
	private float zoom;
	private float brightness;

	VideoCapture(Context context, FrameListener frameListener, RecordListener recordListener) {
		super(context, frameListener);
		this.recordListener = recordListener;
	}

	@Override
	public final void start() {
		super.start();
		// Reset so progress of a new recording counts from its own first frame.
		firstFrameUs = -1;
		// Opened before the encoder is configured because it may change width and height to a
		// supported preview size.
		openCamera();
		try {
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			// Stored in kbit/s: 1800 gives 1,800,000 bit/s to the encoder.
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitrateKbps * 1000);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
			// One key frame per second.
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
		} catch (Exception e) {
			// Without an encoder, frames are dropped and stop skips the end-of-stream step.
			encoder = null;
			TXLog.e("TXVideoCapture", "record: start video encoder error");
		}
	}

	@Override
	public final void stop() {
		// Closed first so no new preview frames are posted while the stream is being ended.
		closeCamera();
		try {
			// Posted like the frame tasks and waited on through get(), so the encoder is released
			// before super.stop runs.
			postTask(new Runnable() {
				@Override
				public void run() {
					if (encoder == null) {
						return;
					}
					int in = encoder.dequeueInputBuffer(10000);
					if (in >= 0) {
						// An empty buffer carrying only the end-of-stream flag; if no input buffer
						// frees within 10 ms the flag is not sent and drain(true) gives up after
						// its wait limit.
						encoder.queueInputBuffer(in, 0, 0, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					}
					drain(true);
					encoder.stop();
					encoder.release();
					encoder = null;
				}
			}).get();
		} catch (Exception e) {
			TXLog.e("TXVideoCapture", "record: stop video encoder error");
		}
		super.stop();
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		postTask(new Runnable() {
			@Override
			public void run() {
				// Frames whose length differs from width*height*3/2 (460800 bytes at 640x480) are
				// dropped, as are frames after stop or without an encoder.
				if (stopped || encoder == null || data.length != width * height * 3 / 2) {
					return;
				}
				int in = encoder.dequeueInputBuffer(10000);
				if (in >= 0) {
					encoder.getInputBuffer(in).put(toEncoderFrame(data));
					// Timestamps come from System.nanoTime in microseconds, not from the camera.
					encoder.queueInputBuffer(in, 0, data.length, System.nanoTime() / 1000, 0);
				}
				// Drains without waiting, so whatever output is ready is handed on with each
				// frame.
				drain(false);
			}
		});
	}

	/** Hands out what the encoder has ready; at the end of the stream waits (1 s at most) for its last frame. */
	private void drain(boolean endOfStream) {
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// The counter rises only when a dequeue times out at end of stream, so 100 waits of 10 ms
		// bound it to about a second; without end of stream the first empty dequeue returns.
		for (int waits = 0; waits < 100; ) {
			int out = encoder.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
			if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// The encoder's output format is delivered for track 0 when it reports a change.
				deliverFormat(0, encoder.getOutputFormat());
			} else if (out >= 0) {
				// Codec-config buffers and empty buffers are released without being delivered and
				// do not count for progress.
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
					deliverFrame(0, encoder.getOutputBuffer(out), info);
					if (firstFrameUs < 0) {
						firstFrameUs = info.presentationTimeUs;
					}
					if (recordListener != null) {
						// Milliseconds since the first frame: 7,500,000 µs after a first frame at
						// 5,000,000 µs reports 2500.
						recordListener.onRecordProgress((info.presentationTimeUs - firstFrameUs) / 1000);
					}
				}
				encoder.releaseOutputBuffer(out, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return;
				}
			} else if (!endOfStream) {
				return;
			} else {
				waits++;
			}
		}
	}

	/**
	 * NV21 (Y, then V/U pairs) to the encoder's YUV420SemiPlanar (Y, then U/V pairs), mirrored if asked, the luma
	 * smoothed by the beauty strength (0..1) and the watermark drawn at the top left.
	 */
	private byte[] toEncoderFrame(byte[] nv21) {
		byte[] out = new byte[nv21.length];
		int ySize = width * height;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Mirroring reads source columns from the right: x 0 takes column width-1.
				int col = mirror ? width - 1 - x : x;
				int src = y * width + col;
				int luma = nv21[src] & 0xFF;
				// Smoothing needs both horizontal neighbours, so the first and last columns keep
				// their luma; luma 100 between 130 and 130 averages 120, and at strength 0.5
				// becomes 100+round(20*0.5)=110.
				if (beauty > 0 && col > 0 && col < width - 1) {
					int average = (luma + (nv21[src - 1] & 0xFF) + (nv21[src + 1] & 0xFF)) / 3;
					luma += Math.round((average - luma) * beauty);
				}
				out[y * width + x] = (byte) luma;
				// Chroma is written once per 2x2 block, at even x and y, because each chroma row
				// serves two luma rows.
				if ((x & 1) == 0 && (y & 1) == 0) {
					int chroma = ySize + (y / 2) * width;
					// Mirrored, the pair starting at width-2-x is taken so its two bytes stay
					// together: at width 640, x 0 reads the pair at 638.
					int srcPair = chroma + (mirror ? width - 2 - x : x);
					// NV21 stores V then U; the encoder's layout wants U then V, so the two bytes
					// swap.
					out[chroma + x] = nv21[srcPair + 1];
					out[chroma + x + 1] = nv21[srcPair];
				}
			}
		}
		// Read once so a watermark replaced during conversion is not half applied.
		Bitmap mark = watermark;
		if (mark != null) {
			// Clipped to the frame and anchored at its top-left corner.
			for (int y = 0; y < Math.min(height, mark.getHeight()); y++) {
				for (int x = 0; x < Math.min(width, mark.getWidth()); x++) {
					int c = mark.getPixel(x, y);
					int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
					// The usual BT.601 integer RGB-to-Y formula, blended by the pixel's alpha.
					blend(out, y * width + x, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16, a);
					if ((x & 1) == 0 && (y & 1) == 0) {
						int chroma = ySize + (y / 2) * width + x;
						// U at the even byte and V after it, matching the order written above.
						blend(out, chroma, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128, a);
						blend(out, chroma + 1, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128, a);
					}
				}
			}
		}
		return out;
	}

	private static void blend(byte[] frame, int i, int value, int alpha) {
		// Alpha 255 replaces the byte and 0 keeps it; alpha 128 over 200 with value 100 gives
		// (200*127+100*128)/255 = 149.
		frame[i] = (byte) (((frame[i] & 0xFF) * (255 - alpha) + value * alpha) / 255);
	}

	private void openCamera() {
		try {
			int id = 0;
			Camera.CameraInfo info = new Camera.CameraInfo();
			int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
			// The last camera with the wanted facing wins; id 0 is used when none matches.
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == facing) {
					id = i;
				}
			}
			Camera c = Camera.open(id);
			Camera.Parameters p = c.getParameters();
			Camera.Size best = null;
			for (Camera.Size s : p.getSupportedPreviewSizes()) {
				// Nearest pixel count: asking for 640x480 (307200) picks 720x480 (345600) over
				// 1280x720 (921600) when 640x480 itself is not offered.
				if (best == null || Math.abs(s.width * s.height - width * height) < Math.abs(best.width * best.height - width * height)) {
					best = s;
				}
			}
			width = best.width;
			height = best.height;
			p.setPreviewSize(width, height);
			p.setPreviewFormat(ImageFormat.NV21);
			c.setParameters(p);
			// Stored before applyParams, which reads the field.
			camera = c;
			applyParams();
			c.setPreviewCallback(this);
			// A surface created before the camera opened is attached here.
			if (previewHolder != null) {
				c.setPreviewDisplay(previewHolder);
			}
			c.startPreview();
		} catch (Exception e) {
			// Failures are only logged, so start still goes on to configure the encoder.
			TXLog.e("TXVideoCapture", "record: open camera error");
		}
	}

	private void closeCamera() {
		Camera c = camera;
		// Cleared before release so readers that copy the field stop getting this camera.
		camera = null;
		if (c != null) {
			// The callback is removed before stopping so no frame arrives for a released camera.
			c.setPreviewCallback(null);
			c.stopPreview();
			c.release();
		}
	}

	/** Sets the camera's frame rate, colour effect (the filter), torch, zoom and exposure (the brightness). */
	private void applyParams() {
		Camera c = camera;
		if (c == null) {
			return;
		}
		try {
			Camera.Parameters p = c.getParameters();
			List<Integer> rates = p.getSupportedPreviewFrameRates();
			// Unsupported rates leave the camera's rate as it is; the value still goes to the
			// encoder at the next start.
			if (rates != null && rates.contains(fps)) {
				p.setPreviewFrameRate(fps);
			}
			if (filter != null) {
				p.setColorEffect(filter);
			}
			if (p.getSupportedFlashModes() != null) {
				p.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			}
			if (p.isZoomSupported()) {
				// Rounded to a zoom index and capped at the camera's maximum.
				p.setZoom(Math.min(Math.round(zoom), p.getMaxZoom()));
			}
			// Brightness -1..1 scales the maximum compensation: 0.5 with a maximum of 12 gives 6.
			p.setExposureCompensation(Math.round(brightness * p.getMaxExposureCompensation()));
			// All settings go in one setParameters call, so if the camera refuses, none of this
			// call's changes apply.
			c.setParameters(p);
		} catch (RuntimeException e) {
			TXLog.e("TXVideoCapture", "record: camera setting refused");
		}
	}

	void startPreview(final TXCloudVideoView view) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The earlier surface is removed first, so the view holds at most one.
				removePreview();
				surfaceView = new SurfaceView(view.getContext());
				// The camera's display then follows this holder's created and destroyed callbacks.
				surfaceView.getHolder().addCallback(VideoCapture.this);
				view.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}

	void stopPreview() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				removePreview();
			}
		});
	}

	private void removePreview() {
		if (surfaceView != null) {
			surfaceView.getHolder().removeCallback(this);
			((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
			surfaceView = null;
			// Detaches the camera's display along with the surface.
			setDisplay(null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		setDisplay(null);
	}

	private void setDisplay(SurfaceHolder holder) {
		// Kept so a camera opened later attaches the same surface.
		previewHolder = holder;
		Camera c = camera;
		try {
			if (c != null) {
				c.setPreviewDisplay(holder);
			}
		} catch (Exception e) {
			TXLog.e("TXVideoCapture", "record: preview display error");
		}
	}

	void switchCamera() {
		frontCamera = !frontCamera;
		// While closed only the facing flips and the next open uses it; reopening picks the
		// preview size again, which updates width and height.
		if (camera != null) {
			closeCamera();
			openCamera();
		}
	}

	/** Takes effect at the next start: the encoder keeps its size while recording. */
	void setResolution(int width, int height) {
		if (!started) {
			this.width = width;
			this.height = height;
		}
	}

	void setFps(int fps) {
		this.fps = fps;
		applyParams();
	}

	void setBitrate(int kbps) {
		bitrateKbps = kbps;
	}

	void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	void setWatermark(Bitmap watermark) {
		this.watermark = watermark;
	}

	void setFilter(String filter) {
		this.filter = filter;
		applyParams();
	}

	void setBeauty(float strength) {
		// Clamped to 0..1: 1.5 becomes 1 and a negative value turns smoothing off.
		beauty = Math.max(0f, Math.min(1f, strength));
	}

	void setFlash(boolean enabled) {
		flash = enabled;
		applyParams();
	}

	void setZoom(float zoom) {
		this.zoom = zoom;
		applyParams();
	}

	void setBrightness(float brightness) {
		this.brightness = Math.max(-1f, Math.min(1f, brightness));
		applyParams();
	}
}
