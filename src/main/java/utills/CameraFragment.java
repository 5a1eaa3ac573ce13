/*
 * Runs a plate-scanning camera: onCreate binds the recognition service, whose connection stores
 * the binder and its init code, and the view stacks a viewfinder overlay on a preview surface. The
 * camera opens once the surface exists (on surfaceCreated, or on onResume if it still does) and
 * closes on onStop or surfaceDestroyed. Each preview frame goes to the listener, and is also
 * recognised when the service is bound, its init code is 0, recognition is not suspended and
 * recognition mode is on. setFragmentBackValue must come before the camera opens, since openCamera
 * and every frame use the listener without a null check.
 */
package utills;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kernal.plateid.RecogService;

import view.ViewfinderView;

/**
 * The plate camera: a preview under the scan frame, whose frames go to the plate recognition service once its engine
 * has started; frames, preview size, scan area and results go to the view through {@link FragmentBackValue}.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraFragment";
    private SurfaceView surfaceView;
    private Camera camera;
    private FragmentBackValue backValue;
    private RecogService.RecogBinder recogBinder;
    /**
     * -1 until the service connects; frames are recognised only while it is 0.
     */
    private int initCode = -1;
    /**
     * Scan rectangle in preview pixels, set each time the camera opens.
     */
    private Rect area;
    /**
     * Angle handed to recognition; ChangeState sets it.
     */
    private int rotation = 90;
    /**
     * Lets onResume reopen the camera when the surface outlived onStop.
     */
    private boolean surfaceReady;
    private boolean recogModle = true;
    private boolean suspended;
    private boolean flashOn;

    private final ServiceConnection recogConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recogBinder = (RecogService.RecogBinder) service;
            // The init result decides whether frames are recognised; a non-zero code is shown in a
            // long toast.
            initCode = recogBinder.getInitPlateIDSDK();
            if (initCode != 0) {
                Toast.makeText(getActivity(), "车牌识别初始化失败，错误码：" + initCode, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recogBinder = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound for the fragment's life and unbound in onDestroy.
        getActivity().bindService(new Intent(getActivity(), RecogService.class), recogConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        surfaceView = new SurfaceView(getActivity());
        surfaceView.getHolder().addCallback(this);
        layout.addView(surfaceView);
        // Added after the surface so the overlay draws on top.
        layout.addView(new ViewfinderView(getActivity()));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surfaceReady) {
            openCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        closeCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unbindService(recogConn);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        // Both onResume and surfaceCreated call this, so an open camera is kept rather than opened
        // twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns only the on-screen preview by 90°; the frame bytes keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Scan area in preview pixels: 1280x720 gives (213,120)-(1066,600).
            area = ViewfinderView.frame(size.width, size.height);
            backValue.SentPreviewSize(size.width, size.height);
            backValue.SentSensitivenesArea(area.left, area.top, area.right, area.bottom);
        } catch (Exception e) {
            Log.e(TAG, "camera: " + e);
            // Releases whatever was opened before the failure.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Every frame reaches the listener, even when recognition is off.
        backValue.SentfeedbackData(data);
        if (recogBinder == null || initCode != 0 || suspended || !recogModle) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String[] result = recogBinder.recognise(data, size.width, size.height, area, rotation);
        // Null means nothing was recognised, and the listener gets no result.
        if (result != null) {
            backValue.SendRecogResult(result);
        }
    }

    public void setFragmentBackValue(FragmentBackValue backValue) {
        this.backValue = backValue;
    }

    /** true: frames are recognised; false: the preview runs without recognition (picture mode, until the shot). */
    public void setRecogModle(boolean recogModle) {
        this.recogModle = recogModle;
    }

    public void setRecogsuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** Turns the torch on or off. */
    public void setFlash() {
        if (camera != null) {
            // The torch state flips only while a camera is open.
            flashOn = !flashOn;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /** The zoom of one step of a 100-step bar. */
    public double getFocal() {
        // A maximum zoom index of 60 gives 0.6 per step.
        return camera == null ? 0 : camera.getParameters().getMaxZoom() / 100.0;
    }

    public void setFocallength(int zoom) {
        if (camera != null && camera.getParameters().isZoomSupported()) {
            Camera.Parameters parameters = camera.getParameters();
            // Not capped here: the value must lie between 0 and getMaxZoom.
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    /** The phone's position: frames are turned to upright for recognition. */
    public void ChangeState(boolean left, boolean right, boolean top, boolean bottom, boolean isLandscape) {
        // Left wins over right and right over bottom; top, or no side at all, gives 90.
        rotation = left ? 0 : right ? 180 : bottom ? 270 : 90;
    }
}
