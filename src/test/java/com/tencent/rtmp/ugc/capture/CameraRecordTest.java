/*
 * Runs one full recording through CameraRecord with Robolectric standing in for the cameras,
 * microphone, encoders and muxer. Options are set before start() and live controls after it. The
 * test then waits for the back camera to preview into the view, creates the surface itself, feeds
 * three hand-made frames and stops. The file must hold three video samples and audio, both the
 * microphone and camera must be released, and the first encoded frame must show the watermark, the
 * mirroring, the smoothing and the reordered chroma.
 */
package com.tencent.rtmp.ugc.capture;

import static com.jalrozo.xl.JavaScript.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraRecordTest {
	static final int W = 320, H = 240;

	/**
	 * Robolectric plays the device: a back (0) and a front (1) camera whose preview frames the test hands in, a
	 * microphone reading 1024 samples every 5 ms, an H.264 encoder keeping each frame it gets and giving "H264",
	 * an AAC encoder giving "AAC!" per chunk, and a MediaMuxer writing the samples it gets to the file as they are.
	 */
	@Test
	public void recordsPreviewFramesAndMicrophoneWithTheOptionsIntoTheFile() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		final List<byte[]> encoderInput = new CopyOnWriteArrayList<>();
		// The input buffer holds one NV21 frame, 320*240*3/2 = 115200 bytes. Empty inputs are
		// skipped, so encoderInput counts only frames that carry data.
		ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(W * H * 3 / 2, 16, (in, out) -> {
			if (in.hasRemaining()) {
				byte[] frame = new byte[in.remaining()];
				in.get(frame);
				encoderInput.add(frame);
				out.put("H264".getBytes());
			}
		}));
		ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 16, (in, out) -> {
			// Each audio chunk is consumed in full and replaced by the four bytes AAC!.
			in.position(in.limit());
			out.put("AAC!".getBytes());
		}));
		AtomicInteger micReads = MicCaptureTest.microphone(100);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File music = MicCaptureTest.musicFile(activity, 500, 200);
		List<String> bgm = new CopyOnWriteArrayList<>();
		List<Long> progress = new CopyOnWriteArrayList<>();
		Bitmap watermark = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		watermark.eraseColor(Color.RED);
		TXCloudVideoView view = new TXCloudVideoView(activity);

		CameraRecord record = new CameraRecord(activity, progress::add);
		record.setOutputPath(new File(activity.getCacheDir(), "out.mp4").getPath());
		record.startPreview(view);
		record.setResolution(W, H);
		record.setFps(15);
		record.applyIntOption(900);
		record.applyBoolOption(true);
		record.setWatermark(watermark);
		record.setBeautyStrength(0.5f);
		record.setBGMNotify(new TXRecordCommon.ITXBGMNotify() {
			public void onBGMStart() { bgm.add("start"); }
			public void onBGMProgress(long progressMs, long durationMs) { bgm.add("progress of " + durationMs); }
			public void onBGMComplete(int err) { bgm.add("complete " + err); }
		});
		record.start();
		record.setFilter("mono");
		record.setFlashEnabled(true);
		record.setZoom(2f);
		record.setBrightness(0.5f);
		record.switchCamera();
		record.setMusic(music.getPath(), true);
		// After switchCamera, the camera opened last must be id 0, the back one, and it must be
		// previewing into the single child the recorder added to the view.
		waitFor("back camera previewing", () -> record.videoCapture.camera != null
				&& ShadowCamera.getLastOpenedCameraId() == 0 && shadowOf(record.videoCapture.camera).isPreviewing()
				&& view.getChildCount() == 1 && bgm.contains("start"));
		Camera camera = record.videoCapture.camera;
		// Robolectric creates no surfaces, so the test calls surfaceCreated on the recorder's
		// SurfaceView. The camera must then display into that holder.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view.getChildAt(0)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		// The 500 ms of music was written at 48 samples per ms, and the duration read back is 500.
		assertEquals(500, record.getMusicDuration(music.getPath()));

		byte[] frame = new byte[W * H * 3 / 2];
		// Luma is 50 in the left half of each row and 150 in the right, so mirroring and smoothing
		// both show in the encoded frame.
		for (int i = 0; i < W * H; i++) {
			frame[i] = (byte) (i % W < W / 2 ? 50 : 150);
		}
		for (int i = W * H; i < frame.length; i += 2) {
			frame[i] = 10; // V
			frame[i + 1] = 20; // U
		}
		for (int i = 0; i < 3; i++) {
			shadowOf(camera).invokePreviewCallback(frame);
			Thread.sleep(30);
		}
		waitFor("three frames encoded and the music played", () -> encoderInput.size() == 3 && bgm.contains("complete 0"));
		record.stop(false);

		// ISO-8859-1 maps each byte to one char, so the binary file can be searched as text. Split
		// with limit -1 keeps a trailing empty piece, so the piece count minus one counts every
		// H264, even one at the very end.
		String file = new String(Files.readAllBytes(new File(record.outputPath).toPath()), StandardCharsets.ISO_8859_1);
		assertEquals(3, file.split("H264", -1).length - 1);
		assertTrue(file.contains("AAC!"));
		// There are three progress reports, matching the three frames.
		assertEquals(3, progress.size());
		assertEquals(Arrays.asList("start", "progress of 500"), bgm.subList(0, 2));
		// With a read every 5 ms, an open microphone would add about 20 reads in 100 ms, so an
		// unchanged count means capture has stopped.
		int reads = micReads.get();
		Thread.sleep(100);
		assertEquals("microphone closed", reads, micReads.get());
		assertTrue(shadowOf(camera).isReleased());

		Camera.Parameters p = camera.getParameters();
		assertEquals(W, shadowOf(p).getPreviewWidth());
		assertEquals(15, p.getPreviewFrameRate());
		assertEquals("mono", p.getColorEffect());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, p.getFlashMode());
		assertEquals(3, p.getExposureCompensation());
		byte[] in = encoderInput.get(0);
		assertEquals("red watermark", 82, in[0] & 0xFF);
		// Row 100, column 300 lies in the bright right half of the source frame; reading 50 there
		// means the image was flipped left to right.
		assertEquals("mirrored", 50, in[100 * W + 300]);
		// Column 159 ends the left half and, after the flip, borders the other brightness;
		// smoothing pulls it to 133, between 50 and 150.
		assertEquals("smoothed at the edge", 133, in[100 * W + W / 2 - 1] & 0xFF);
		// Chroma offset 100 is a V position in the NV21 input, but the encoder finds U's 20 there,
		// so the pairs arrive as U,V.
		assertEquals("U before V", 20, in[W * H + 100]);
		assertEquals(10, in[W * H + 101]);
	}

	/**
	 * Registers a camera id with its facing so Robolectric's Camera reports it when the recorder
	 * looks for the back and front cameras.
	 */
	static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}
}
