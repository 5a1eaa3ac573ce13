/*
 * Opens the camera when its surface is created, streams preview frames to onPreviewFrame, and
 * releases the camera when the surface goes away. initCamrea must be called before those surface
 * callbacks arrive. Recognition runs only between startSession and stopSession, which set the
 * IDCardNative that receives each saved frame.
 */
package com.kernal.view;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.kernal.register.IDCardNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The ID-card camera preview; during a session a frame a second goes, as a picture, to the recognition. */
public class ReactCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "ReactCameraView";
    private Camera camera;
    private IDCardNative session;
    /**
     * Uptime in milliseconds before which preview frames are ignored. It starts at 0, so the first
     * frame of a session goes through.
     */
    private long nextFrame;

    public ReactCameraView(Activity activity, ThemedReactContext context) {
        super(context);
    }

    public void initCamrea() {
        getHolder().addCallback(this);
    }

    /** The document type to recognise, read by the recognition as "nMainId". */
    public void setType(int recogType) {
        SharedPreferencesHelper.putInt(getContext(), IDCardNative.MAIMID, recogType);
    }

    public void startSession(IDCardNative recogniser) {
        session = recogniser;
    }

    public void stopSession() {
        session = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Turns the preview 90 degrees so it shows upright in a portrait view. This affects
            // only the display, not the frame bytes handed to onPreviewFrame.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (session == null || SystemClock.uptimeMillis() < nextFrame) {
            return;
        }
        // Set before the slow encode. With a frame every 33 ms, a frame at 5,000 ms passes, and
        // the next one accepted is the first at or after 6,000 ms.
        nextFrame = SystemClock.uptimeMillis() + 1000;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Every frame overwrites the same cache file, so the recogniser sees only the latest
        // picture at that path.
        File picture = new File(getContext().getCacheDir(), "idcard.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            // The preview bytes are NV21, the Camera default preview format, and are compressed at
            // quality 90 over the full preview size.
            new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        } catch (IOException e) {
            Log.e(TAG, "frame: " + e);
            return;
        }
        session.getRecogResult(picture.getPath());
    }
}
