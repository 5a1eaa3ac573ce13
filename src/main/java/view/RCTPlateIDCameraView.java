/*
 * Hosts a licence-plate recognition camera screen inside a React Native view. init measures the
 * screen, inflates the overlay, binds to the CameraFragment in the host activity, and registers
 * itself as that fragment's FragmentBackValue callback. The fragment pushes the preview size, the
 * latest NV21 frame and the sensitive-area rectangle through the Sent* callbacks, then delivers
 * recognition strings through SendRecogResult. A single recognized plate becomes a saved JPEG and
 * is emitted to JavaScript with its number, color, path and Base64 image; several plates or none
 * instead open MemoryResultActivity. An accelerometer listener, started by GetScreenDirection,
 * tracks four orientations and rotates the buttons and zoom bars to match.
 */
package view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.kernal.plateid.MemoryResultActivity;
import com.kernal.plateid.R;
import com.kernal.plateid.RecogService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import utills.CameraFragment;
import utills.FragmentBackValue;

public class RCTPlateIDCameraView extends FrameLayout implements FragmentBackValue {
    private SeekBar seekBar;
    private VerticalSeekBar verticalSeekBar;
    private ImageButton flash_btn, back, take_pic;
    private RelativeLayout re;
    /**
     * bitmap holds the decoded preview frame; bitmap1 holds the rotated copy that is saved when no
     * plate number was read.
     */
    private Bitmap bitmap, bitmap1;
    /**
     * Preview size reported by the fragment, used as the NV21 frame dimensions when the frame is
     * encoded to JPEG.
     */
    private int preWidth, preHeight;
    /**
     * Latest preview frame in NV21 layout. Both result handlers decode it, so SentfeedbackData
     * must run before SendRecogResult.
     */
    private byte[] feedbackData;
    public CameraFragment fragment;
    /**
     * The sensor listener keeps exactly one of the four Rotate flags true; top starts true,
     * matching an upright start.
     */
    private boolean Rotate_left = false;
    private boolean Rotate_top = true;
    private boolean Rotate_right = false;
    private boolean Rotate_bottom = false;
    private static final String PATH = Environment.getExternalStorageDirectory()
            .toString() + "/DCIM/Camera/";
    private String number = "";
    private String color = "";
    private String path;
    private Vibrator mVibrator;
    /**
     * True selects continuous recognition: take_pic is hidden and initRecogView leaves the
     * fragment as it is. The value is also copied into RecogService.initializeType.
     */
    private boolean recogType;
    private ViewfinderView myview;
    /**
     * Shared and reused. After findView it holds the vertical seek bar's parameters, and ChangView
     * later changes their leftMargin in place.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private ImageButton back_btn;
    private View view_2;
    private ImageButton flashButton;
    /**
     * Screen size in pixels from setScreenSize; every margin and size in findView and ChangView is
     * derived from it.
     */
    private int width;
    private int height;
    /**
     * Sensitive area as left, top, right, bottom, filled by SentSensitivenesArea.
     */
    private int[] areas = new int[4];
    private float x, y, z;
    /**
     * Positions in the result array that onEventMessageRead reads for number (0) and color (1).
     */
    private int index = 0;
    private int indexOne = 1;
    private String numberHint = "车牌号:";
    private SensorManager sensorManager;
    private Activity activity;
    /**
     * Event name passed to RCTEventEmitter; the JavaScript side receives results under this name.
     */
    public static final String EVENT = "eventMessage";

    /**
     * Only this constructor stores the activity and runs init; the other two leave the overlay,
     * the fragment binding and the screen size unset.
     */
    public RCTPlateIDCameraView(Activity activity, Context context) {
        super(context);
        this.activity = activity;
        init();
    }

    public RCTPlateIDCameraView(Activity activity) {
        super(activity);
    }

    public RCTPlateIDCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化界面
     */
    private void init() {
        // recogType is set to true here, so initRecogView's manual-capture branch does not run
        // after init.
        recogType = true;
        RecogService.initializeType = recogType;
        // Must come before findView, because the margins there are computed from width and height.
        setScreenSize(getContext());
        findView();
        // Runs after findView because it uses fragment and take_pic, which findView assigns.
        initRecogView();
    }

    @Override
    public void SendRecogResult(String[] strs) {
        Log.d("SendRecogResult", strs[0]);
        Log.d("SendRecogResult---", strs[1]);
        getResult(strs);
    }

    @Override
    public void SentfeedbackData(byte[] data) {
        feedbackData = data;
    }

    @Override
    public void SentPreviewSize(int width, int height) {
        preWidth = width;
        preHeight = height;
    }

    @Override
    public void SentSensitivenesArea(int left, int top, int right, int bottom) {
        areas[0] = left;
        areas[1] = top;
        areas[2] = right;
        areas[3] = bottom;
    }

    /**
     * In manual mode, recognition starts switched off and each tap on take_pic asks the fragment
     * to recognize.
     */
    void initRecogView() {
        if (!recogType) {
            fragment.setRecogModle(false);
            take_pic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragment.setRecogModle(true);
                }
            });
        }
    }

    @SuppressLint("NewApi")
    private void findView() {
        Log.d("findView", "findVIew---");
        // Removing the previous overlay lets findView run again without stacking a second copy of
        // the main layout.
        if (view_2 != null) {
            removeView(view_2);
        }

        view_2 = LayoutInflater.from(getContext()).inflate(R.layout.activity_carmera, null);
        addView(view_2);

        flash_btn = (ImageButton) view_2.findViewById(R.id.flash_camera);
        back = (ImageButton) view_2.findViewById(R.id.back);
        take_pic = (ImageButton) view_2.findViewById(R.id.take_pic_btn);
        re = (RelativeLayout) view_2.findViewById(R.id.memory);
        seekBar = (SeekBar) view_2.findViewById(R.id.seekBar);
        verticalSeekBar = (VerticalSeekBar) view_2.findViewById(R.id.verticalSeekBar);
        fragment = (CameraFragment) activity.getFragmentManager().findFragmentById(R.id.sampleFragment);
        fragment.setFragmentBackValue(this);
        if (recogType == true) {
            take_pic.setVisibility(View.GONE);
        } else {
            take_pic.setVisibility(View.VISIBLE);
        }
        View layout_flash = LayoutInflater.from(activity).inflate(R.layout.layout_flash, null, false);
        FrameLayout.LayoutParams param_flash = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param_flash.gravity = Gravity.CENTER;
        // Offsets the flash bar by a tenth of the screen height, for example 192 px on a 1920 px
        // tall screen; the tip bar below uses two tenths.
        param_flash.topMargin = height * 1 / 10;
        addView(layout_flash, param_flash);
        flashButton = (ImageButton) layout_flash.findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.setFlash();
            }
        });

        View laycout_tip = LayoutInflater.from(activity).inflate(R.layout.layout_show_tip_plate_camera, null, false);
        FrameLayout.LayoutParams param_tip = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param_tip.gravity = Gravity.CENTER;
        param_tip.topMargin = height * 2 / 10;
        addView(laycout_tip, param_tip);

        // Square button sizes scale with screen height: 1920 × 0.066796875 = 128.25, giving 128
        // px. The capture button's 0.105859375 gives 203 px.
        int itemWidth = (int) (height * 0.066796875);

        layoutParams = new android.widget.RelativeLayout.LayoutParams(itemWidth * 1, itemWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) (height * 0.025);
        // The side margin scales with width: 1080 × 0.0504861… ≈ 54.5, truncated to 54 px.
        layoutParams.leftMargin = (int) (width * 0.050486111111111114);
        back.setLayoutParams(layoutParams);

        itemWidth = (int) (height * 0.066796875);
        layoutParams = new android.widget.RelativeLayout.LayoutParams(itemWidth * 1, itemWidth);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) (height * 0.025);
        layoutParams.rightMargin = (int) (width * 0.050486111111111114);
        flash_btn.setLayoutParams(layoutParams);

        itemWidth = (int) (height * 0.105859375);
        layoutParams = new android.widget.RelativeLayout.LayoutParams(itemWidth * 1, itemWidth);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.bottomMargin = (int) (height * 0.025);
        take_pic.setLayoutParams(layoutParams);

        // The horizontal zoom bar spans 23/24 of the width and sits two thirds down: 1035 px wide
        // at 1280 px on a 1080×1920 screen.
        layoutParams = new android.widget.RelativeLayout.LayoutParams(width * 23 / 24, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = height * 2 / 3;
        seekBar.setLayoutParams(layoutParams);
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The focal length is progress multiplied by the fragment's base focal value, then
                // truncated to int; progress 0 yields 0.
                fragment.setFocallength((int) (fragment.getFocal() * progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses recognition in the fragment while the thumb is being dragged;
                // onStopTrackingTouch resumes it.
                fragment.setRecogsuspended(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fragment.setRecogsuspended(false);
            }
        });
        // The vertical bar is 7/12 of the height, 5/24 from the top, and a tenth of the width from
        // the left. On 1080×1920 that is 1120 px tall, 400 px down and 108 px in.
        layoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height * 7 / 12);
        layoutParams.leftMargin = width / 10;
        layoutParams.topMargin = height * 5 / 24;
        verticalSeekBar.setLayoutParams(layoutParams);
        verticalSeekBar.setFragment(fragment);
        // Stays hidden until the sensor reports a side pose, at which point ChangView swaps the
        // two bars.
        verticalSeekBar.setVisibility(View.GONE);
        verticalSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment.setFocallength((int) (fragment.getFocal() * progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                fragment.setRecogsuspended(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fragment.setRecogsuspended(false);
            }
        });
    }

    /**
     * 获得当前竖直方向
     */
    public void GetScreenDirection() {
        // Registers the accelerometer at UI rate; orientation tracking starts only after this is
        // called, and removeListener stops it.
        sensorManager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 传感器获取到的数据
     */
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are in m/s²; gravity is about 9.81. The threshold of 7 needs a clear tilt
            // on one axis, and between thresholds nothing changes, so the last pose is kept.
            x = event.values[0];
            y = event.values[1];
            z = event.values[2];
            if (x > 7) {

                // Each branch acts only on entering a new pose, so repeated events in the same
                // pose do not restart the animations or the fragment update.
                if (!Rotate_left) {

                    System.out.println("向左旋转");
                    Rotate_left = true;
                    Rotate_bottom = false;
                    Rotate_right = false;
                    Rotate_top = false;
                    // 按钮旋转动画
                    rotateAnimation(90, 90, take_pic, flash_btn, back);
                    ChangView(activity, false);
                }

            } else if (x < -7) {

                if (!Rotate_right) {

                    System.out.println("向右旋转");
                    Rotate_bottom = false;
                    Rotate_right = true;
                    Rotate_top = false;
                    Rotate_left = false;

                    // For the right pose, take_pic and flash_btn turn to -90 while back still
                    // turns to 90.
                    rotateAnimation(-90, 90, take_pic, flash_btn, back);
                    ChangView(activity, false);
                }

            } else if (y < -7) {

                if (!Rotate_bottom) {

                    System.out.println("倒置旋转");
                    Rotate_bottom = true;
                    Rotate_right = false;
                    Rotate_top = false;
                    Rotate_left = false;
                    rotateAnimation(180, 90, take_pic, flash_btn, back);
                    // The two upright poses pass true and the two side poses pass false.
                    ChangView(activity, true);
                }

            } else if (y > 7) {

                if (!Rotate_top) {

                    System.out.println("竖屏状态");
                    Rotate_bottom = false;
                    Rotate_right = false;
                    Rotate_top = true;
                    Rotate_left = false;
                    rotateAnimation(0, 0, take_pic, flash_btn, back);
                    ChangView(activity, true);
                }

            }

        }
    };

    /**
     * Angles are absolute targets, not increments, so a repeated call with the same angle causes
     * no visible change. Each animation lasts 500 ms.
     */
    private void rotateAnimation(int rotate, int rotate1, View view, View view2, View view3) {
        view.animate().rotation(rotate).setDuration(500).start();
        view2.animate().rotation(rotate).setDuration(500).start();
        view3.animate().rotation(rotate1).setDuration(500).start();
    }

    /**
     * Forwards all four flags to the fragment, then picks the zoom control. Left shows the
     * vertical bar at width/10, right at width×4/5 (108 vs 864 px on a 1080 px screen), and
     * upright poses show the horizontal bar.
     */
    public void ChangView(Context context, boolean isLandscape) {
        fragment.ChangeState(Rotate_left, Rotate_right, Rotate_top, Rotate_bottom, isLandscape);
        if (Rotate_left == true) {
            seekBar.setVisibility(View.GONE);
            verticalSeekBar.setVisibility(View.VISIBLE);
            layoutParams.leftMargin = width / 10;
            verticalSeekBar.setLayoutParams(layoutParams);
        } else {
            if (Rotate_right == true) {
                seekBar.setVisibility(View.GONE);
                verticalSeekBar.setVisibility(View.VISIBLE);
                layoutParams.leftMargin = width * 4 / 5;
                verticalSeekBar.setLayoutParams(layoutParams);

            } else {
                seekBar.setVisibility(View.VISIBLE);
                verticalSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据是否识别出车牌号分别处理识别结果
     */
    public void getResult(String[] str) {
        // A null or empty plate field means no number was read; that frame goes to the no-plate
        // path.
        if (str[0] == null || str[0].equals("")) {
            PlateidNoExist(str);
        } else {
            PlateidExist(str);
        }
    }

    public void PlateidExist(String[] str) {
        // One entry means a single plate; more entries switch to the list screen.
        String[] strs_number = str[0].split(";");
        int length = strs_number.length;
        if (length == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 清除内存缓存--防止OOM
            options.inPurgeable = true;
            options.inInputShareable = true;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            int height = 0;
            int width = 0;
            // Upright poses swap the preview width and height before building the YuvImage; side
            // poses keep them as reported.
            if (Rotate_top || Rotate_bottom) {
                height = preWidth;
                width = preHeight;
            } else {
                if (Rotate_left || Rotate_right) {
                    height = preHeight;
                    width = preWidth;
                }
            }
            YuvImage image = new YuvImage(feedbackData, ImageFormat.NV21, width,
                    height, null);
            image.compressToJpeg(new Rect(0, 0, width, height), 100, // 照片的质量倍率设置为100时相当于没执行压缩。
                    stream);
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0,
                    stream.size(), options);
            // If saving fails, path is null, and GetImageStr then returns null for picBase64.
            path = savePicture(bitmap);

            // A 100 ms vibration signals each delivered result.
            mVibrator = ((Vibrator) activity.getApplication().getSystemService(
                    Service.VIBRATOR_SERVICE));
            mVibrator.vibrate(100);

            number = str[0];
            color = str[1];
            onEventMessageRead(str, path);
        } else {
            mVibrator = ((Vibrator) (activity.getApplication())
                    .getSystemService(Service.VIBRATOR_SERVICE));
            mVibrator.vibrate(100);

            // For several plates, builds newline-separated lists, for example numbers "A;B" become
            // "A;\nB;\n". Colors are paired by the same index from str[1].
            Intent intent = new Intent(activity, MemoryResultActivity.class);
            number = "";
            color = "";
            for (int i = 0; i < length; i++) {
                strs_number = str[0].split(";");
                number += (strs_number[i] + ";" + "\n");
                color += (str[1].split(";")[i] + ";" + "\n");
                // After the loop, strs_number holds str[11] split on ';' and is sent as "time", so
                // the result array needs at least twelve entries.
                strs_number = str[11].split(";");
            }

            intent.putExtra("number", number);
            intent.putExtra("color", color);
            intent.putExtra("time", strs_number);
            intent.putExtra("recogType", recogType);

            // The host activity is finished before the list screen is started.
            activity.finish();
            activity.startActivity(intent);
        }
    }

    /**
     * Sends {data:{number, color, picPath, picBase64}} to JavaScript, addressed by this view's id.
     * getContext must be a ReactContext for the cast to succeed.
     */
    private void onEventMessageRead(String[] str, String path) {
        WritableMap event = Arguments.createMap();

        WritableMap result = Arguments.createMap();
        result.putString("number", str[index]);
        result.putString("color", str[indexOne]);
        result.putString("picPath", path);
        result.putString("picBase64", GetImageStr(path));

        ReactContext contex = (ReactContext) getContext();
        event.putMap("data", result);

        contex.getJSModule(RCTEventEmitter.class).receiveEvent(this.getId(), EVENT, event);
    }

    /**
     * Sizes the buffer from available() and fills it in a single read, then encodes with
     * Base64.DEFAULT, which inserts line breaks. Returns null for an empty path or on any
     * IOException.
     */
    public static String GetImageStr(String imagePath) {

        InputStream in = null;
        byte[] data = null;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        // 读取图片字节数组
        try {
            in = new FileInputStream(imagePath);
            data = new byte[in.available()];
            in.read(data);
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether encoding succeeded or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the frame at the raw preview size, rotates it to the current pose, and saves it. It
     * then opens MemoryResultActivity with the sensitive-area rectangle and the time field
     * str[11].
     */
    public void PlateidNoExist(String[] str) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 清除内存缓存--防止OOM
        options.inPurgeable = true;
        options.inInputShareable = true;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        YuvImage image = new YuvImage(feedbackData, ImageFormat.NV21, preWidth,
                preHeight, null);
        image.compressToJpeg(new Rect(0, 0, preWidth, preHeight), 100, // 照片的质量倍率设置为100时相当于没执行压缩。
                stream);
        bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0,
                stream.size(), options);

        Matrix matrix = new Matrix();
        matrix.reset();
        // The rotation follows the pose: left 0, top 90, right 180, bottom 270 degrees.
        if (Rotate_left) {
            matrix.setRotate(0);
        } else {
            if (Rotate_top) {
                matrix.setRotate(90);
            } else {
                if (Rotate_right) {
                    matrix.setRotate(180);
                } else {
                    if (Rotate_bottom) {
                        matrix.setRotate(270);
                    }
                }
            }
        }
        // The last argument, true, applies bilinear filtering while the rotated copy is drawn.
        bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        path = savePicture(bitmap1);

        mVibrator = ((Vibrator) activity.getApplication().getSystemService(
                Service.VIBRATOR_SERVICE));
        mVibrator.vibrate(100);

        Intent intent = new Intent(activity, MemoryResultActivity.class);
        number = str[0];
        color = str[1];

        // Null fields are replaced by the literal text "null" before they are put in the extras.
        if (str[0] == null) {
            number = "null";
        }
        if (str[1] == null) {
            color = "null";
        }
        int areas_x = areas[0];
        int areas_y = areas[1];
        // Corners are converted to a rectangle, for example 100,200,500,400 becomes x 100, y 200,
        // width 400, height 200.
        int areas_width = areas[2] - areas[0];
        int areas_height = areas[3] - areas[1];
        intent.putExtra("number", number);
        intent.putExtra("color", color);
        intent.putExtra("path", path);
        intent.putExtra("left", areas_x);
        intent.putExtra("top", areas_y);
        intent.putExtra("width", areas_width);
        intent.putExtra("height", areas_height);
        intent.putExtra("time", str[11]);
        intent.putExtra("recogType", recogType);
        // Unlike the multi-plate path, the host activity keeps running here.
        activity.startActivity(intent);
    }

    /**
     * Save File to sdk
     */
    public String savePicture(Bitmap bitmap) {
        String fileName = PATH + "plateID_" + pictureName() + ".jpg";
        File vFile = new File(PATH);
        if (!vFile.exists()) {
            vFile.mkdirs();
        }

        File myCaptureFile = new File(fileName);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            myCaptureFile.createNewFile();
            // try-with-resources closes the stream even when compress or flush throws.
            try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * Builds a yyyyMMdd_HHmmss stamp from local time; month 3, day 7 at 9:05:04 gives
     * …0307_090504. Time.month is zero-based, hence the +1.
     */
    public String pictureName() {
        String str = "";
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month + 1;
        int date = t.monthDay;
        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;
        if (month < 10) {
            str = String.valueOf(year) + "0" + String.valueOf(month);
        } else {
            str = String.valueOf(year) + String.valueOf(month);
        }
        if (date < 10) {
            // The underscore is attached after the day, and zero padding keeps every field two
            // digits wide.
            str += "0" + String.valueOf(date + "_");
        } else {
            str += String.valueOf(date + "_");
        }
        if (hour < 10) {
            str += "0" + String.valueOf(hour);
        } else {
            str += String.valueOf(hour);
        }
        if (minute < 10) {
            str += "0" + String.valueOf(minute);
        } else {
            str += String.valueOf(minute);
        }
        if (second < 10) {
            str += "0" + String.valueOf(second);
        } else {
            str += String.valueOf(second);
        }
        return str;
    }

    @SuppressLint("NewApi")
    private void setScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = 0;
        int screenHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } else {
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            }
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        width = screenWidth;
        height = screenHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(
                    "kernal.plateid.MainActivity");
            activity.startActivity(intent);
            activity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops sensor updates, then looks up the fragment again and removes it from the activity in a
     * committed transaction.
     */
    public void removeListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        fragment = (CameraFragment) activity.getFragmentManager().findFragmentById(R.id.sampleFragment);
        if (fragment != null) {
            activity.getFragmentManager().beginTransaction().remove(fragment).commit();
        }

    }


    /**
     * Forwards the lifecycle call to the fragment, so init must already have assigned fragment.
     */
    public void onResume() {
        fragment.onResume();
    }

    /**
     * Like onResume, this relies on fragment having been assigned by init.
     */
    public void onStop() {
        fragment.onStop();
    }


}
