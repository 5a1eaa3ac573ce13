/*
 * Camera recorder that owns one video capture and one mic capture, passing itself to the mic
 * capture as its frame listener. Control calls, apart from getMusicDuration, become task objects
 * handed to runTask instead of touching the captures directly. start runs the base start before
 * queueing the capture start, while stop queues the capture stop before the base stop. The muxer
 * is created on demand for the output path.
 */
package com.tencent.rtmp.ugc.capture;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class CameraRecord extends RecordBase {
	VideoCapture videoCapture;
	MicCapture micCapture;

	public CameraRecord(Context context, RecordListener recordListener) {
		super(context);
		videoCapture = new VideoCapture(context, this, recordListener);
		micCapture = new MicCapture(context, this);
	}

	@Override
	public final void start() {
		super.start();
		runTask(new StartTask(this));
	}

	@Override
	public final void stop(boolean isForce) {
		runTask(new StopTask(this));
		super.stop(isForce);
	}

	/**
	 * A null view is rejected and only logged before queueing, so the preview task never receives
	 * null.
	 */
	public final void startPreview(final TXCloudVideoView txCloudVideoView) {
		if (txCloudVideoView == null) {
			TXLog.e("TXUGCCameraRecord", "startCameraPreview error when view is null");
			return;
		}
		runTask(new StartPreviewTask(this, txCloudVideoView));
	}
	
	public final void stopPreview() {
		runTask(new StopPreviewTask(this));
	}
	
	public final void applyBoolOption(boolean mirror) {
		runTask(new BoolOptionTask(this, mirror));
	}
	
	public final void setResolution(int width, int height) {
		runTask(new SetResolutionTask(this, width, height));
	}
	
	public final void setFps(int fps) {
		runTask(new SetFpsTask(this, fps));
	}
	
	public final void applyIntOption(int bitrateKbps) {
		runTask(new IntOptionTask(this, bitrateKbps));
	}
	
	public final void setWatermark(Bitmap bmp) {
		runTask(new SetWatermarkTask(this, bmp));
	}
	
	public final void setFilter(String filterName) {
		runTask(new SetFilterTask(this, filterName));
	}
	
	public final void setMusic(String path, boolean playNow) {
		runTask(new SetMusicTask(this, path, playNow));
	}
	
	public final void setBeautyStrength(float beauty) {
		runTask(new SetBeautyTask(this, beauty));
	}
	
	public final void setFlashEnabled(boolean enabled) {
		runTask(new SetFlashTask(this, enabled));
	}
	
	/**
	 * Returns true as soon as the task is queued, and the outcome of playback is not reported
	 * back; switchCamera, setZoom and setBrightness behave the same way.
	 */
	public final boolean playMusic(String musicPath) {
		runTask(new PlayMusicTask(this, musicPath));
		return true;
	}
	
	public final boolean switchCamera() {
		runTask(new SwitchCameraTask(this));
		return true;
	}
	
	public final boolean setZoom(final float value) {
		runTask(new SetZoomTask(this, value));
		return true;
	}
	
	public final boolean setBrightness(final float value) {
		runTask(new SetBrightnessTask(this, value));
		return true;
	}
	
	/**
	 * Unlike the other calls, this one runs synchronously on the caller's thread; an exception or
	 * a missing mic capture yields 0.
	 */
	public final int getMusicDuration(String path) {
		int ret = 0;
		try {
			 ret = micCapture != null ? micCapture.getMusicDuration(path) : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public final void setBGMNotify(TXRecordCommon.ITXBGMNotify notify) {
		runTask(new SetBGMNotifyTask(this, notify));
	}

	/**
	 * Creates the muxer only while the field is null; a construction failure is logged and leaves
	 * muxer unset.
	 */
	@Override
	protected final void startMuxer() {
		try {
			if (muxer == null) {
				muxer = new Muxer(outputPath, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TXLog.e("TXUGCCameraRecord", "record: start muxier error");
		}
	}
}
