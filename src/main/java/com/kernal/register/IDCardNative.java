/*
 * A React Native module that lets JavaScript drive card recognition and the camera. init binds
 * AuthService and keeps its authorization code. startSession and stopSession forward to the camera
 * view on the UI thread. getRecogResult binds RecogService and recognizes the image file at a
 * given path. It appends the recognized fields to recogResultString and then unbinds. startCamera
 * and closeCamera manage a single Camera held in a field. recogBinder is shared state: it is set
 * only while RecogService is connected, so the private SDK wrappers work only after that
 * connection exists.
 */
package com.kernal.register;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.IBinder;
import android.util.Log;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.kernal.view.ReactCameraManager;

import kernal.idcard.android.AuthParameterMessage;
import kernal.idcard.android.AuthService;
import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

public class IDCardNative extends ReactContextBaseJavaModule {

  public static final String TAG = "IDCardNative";
  private ReactApplicationContext reactApplicationContext;
  private String devcode = Devcode.devcode;
  private String selectPath = "";
  private byte[] data1;
  private String recogResultString = "";
  /**
   * Holds -1 until AuthService connects and getIDCardAuth returns its code. If that call throws,
   * the previous value stays.
   */
  private int ReturnAuthority = -1;
  private Camera camera;
  private String sn = "";
  private AuthService.authBinder authBinder;
  public static final String MAIMID = "nMainId";
  /**
   * Main ID used when the MAIMID preference is absent. It matches the value startAuthService
   * writes into RecogService.nMainID.
   */
  public static final int defaultValue = 2;
  public RecogService.recogBinder recogBinder;
  ReactCameraManager cameraManager;

  public IDCardNative(ReactApplicationContext reactContext, ReactCameraManager cameranager) {
    super(reactContext);
    this.reactApplicationContext = reactContext;
    this.cameraManager = cameranager;
  }

  @Override
  public String getName() {
    return "IDCardNative";
  }

  /**
   * Resolves the activity class by its fully qualified name through reflection. It does nothing
   * when no activity is current. Any failure, such as an unknown class name, is rethrown as
   * JSApplicationIllegalArgumentException so the JavaScript caller receives the error.
   */
  @ReactMethod
  public void startActivityByClassname(String className) {

    try {
      Activity activity = getCurrentActivity();
      if (activity != null) {
        Class<?> classType = Class.forName(className);

        Intent intent = new Intent(activity, classType);
        activity.startActivity(intent);
      }
    } catch (Exception e) {
      throw new JSApplicationIllegalArgumentException(
        "无法打开activity页面: " + e.getMessage());
    }
  }

  @ReactMethod
  public void init() {

    startAuthService();

  }

    /**
     * Passes this module to the camera view so the view can call back into it. The call is posted
     * to the UI thread because React methods do not run on the main thread, and view work must.
     */
    @ReactMethod
    public void startSession(){

        if(cameraManager.cameraView!=null){
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cameraManager.cameraView.startSession(IDCardNative.this);
                }
            });
        }
    }


    @ReactMethod
  public void stopSession(){

      if( cameraManager.cameraView!=null){

          getCurrentActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  cameraManager.cameraView.stopSession();
              }
          });

      }

  }

  /**
   * The static RecogService fields are set before binding so the service sees them when it starts.
   * Binding through the application context keeps the connection independent of any single
   * activity.
   */
  private void startAuthService() {
    RecogService.nMainID = 2;
    RecogService.isOnlyReadSDAuthmodeLSC = false;

    Intent intentAuth = new Intent(reactApplicationContext.getApplicationContext(), AuthService.class);
    reactApplicationContext.getApplicationContext().bindService(intentAuth, authConn, Context.BIND_AUTO_CREATE);
  }
  public ServiceConnection authConn=new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      authBinder =	(AuthService.authBinder) service;
      try {

        AuthParameterMessage authParameterMessage = new AuthParameterMessage();
        authParameterMessage.devcode = devcode;
        authParameterMessage.sn = sn;

        // The returned code is only stored here. Nothing in this module reads it afterwards.
        ReturnAuthority = authBinder.getIDCardAuth(authParameterMessage);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      authBinder = null;
    }
  };

  /**
   * This wrapper and the ones below call recogBinder directly. They must run while
   * getRecogResult's connection is live, because recogBinder is null before that connection and
   * after it drops.
   */
  private void setROI(int x, int y, int width, int height) {
    recogBinder.SetROI(x, y, width, height);
  }

  private void setRotateType(int typeRotate) {
    recogBinder.SetRotateType(typeRotate);
  }

  private void setVideoStreamCropTypeEx(int nFormatType) {
    recogBinder.SetVideoStreamCropTypeEx(nFormatType);
  }

  private void loadBufferImageEx(byte[] bufferImage, int nWidth, int nHeight, int lineBytes,
                                 int nImageEnhancement) {
    recogBinder.LoadBufferImageEx(bufferImage, nWidth, nHeight, lineBytes, nImageEnhancement);

  }

  private void setPixClearEx(int clear) {
    recogBinder.SetPixClearEx(clear);
  }

  private void detectLightSpot() {
    recogBinder.DetectLightspot();
  }

  private void confirmSideLineEx(int imageEnhancement) {
    recogBinder.ConfirmSideLineEx(imageEnhancement);
  }

  private void CheckPicIsClearEx() {
    recogBinder.CheckPicIsClearEx();
  }

  /**
   * Returns at once, since binding is asynchronous. Recognition happens later in
   * onServiceConnected, and its output goes into recogResultString rather than back to the caller.
   */
  public void getRecogResult(String path) {
    selectPath = path;
    ServiceConnection serviceConn = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        recogBinder = (RecogService.recogBinder) service;
        if (null != recogBinder) {
          RecogParameterMessage recogParameterMessage = new RecogParameterMessage();
          recogParameterMessage.nTypeLoadImageToMemory = 0;
          recogParameterMessage.nMainID = SharedPreferencesHelper.getInt(reactApplicationContext,  MAIMID,
            defaultValue);
          recogParameterMessage.nSubID = null;
          recogParameterMessage.GetSubID = true;
          recogParameterMessage.GetVersionInfo = true;
          recogParameterMessage.logo = "";
          recogParameterMessage.userdata = "";
          recogParameterMessage.sn = "";
          recogParameterMessage.authfile = "";
          recogParameterMessage.isCut = true;
          recogParameterMessage.triggertype = 0;

          recogParameterMessage.devcode = devcode;
          recogParameterMessage.nProcessType = 7;
          recogParameterMessage.nSetType = 1;
          recogParameterMessage.lpFileName = selectPath;
          recogParameterMessage.isSaveCut = true;
          recogParameterMessage.cutSavePath = "";

          // Chooses engine options from the stored main ID. A stored 2 turns on
          // auto-classification restricted to ID cards. A stored 3000 is replaced, so the engine
          // receives nMainID 1034. Any other value is sent unchanged.
          if (SharedPreferencesHelper.getInt(reactApplicationContext,  MAIMID,
            defaultValue) == 2) {
            recogParameterMessage.isAutoClassify = true;
            recogParameterMessage.isOnlyClassIDCard = true;
          }
          else if (SharedPreferencesHelper.getInt(reactApplicationContext,  MAIMID,
            defaultValue) == 3000) {
            recogParameterMessage.nMainID = 1034;
          }

          try {
            ResultMessage resultMessage = recogBinder.getRecogResult(recogParameterMessage);
            // Fields are collected only if the authorization, initialization and image-loading
            // codes are all 0 and the recognition code is positive. Otherwise the string is left
            // untouched.
            if (0 == resultMessage.ReturnAuthority  && 0 == resultMessage.ReturnInitIDCard
              && 0 == resultMessage.ReturnLoadImageToMemory && resultMessage.ReturnRecogIDCard>0) {

              String[] GetFieldName = resultMessage.GetFieldName;
              String[] GetRecogResult = resultMessage.GetRecogResult;

              // Collect non-empty fields as "name:value," pairs
              for (int i = 0; i < GetFieldName.length; i++) {
                // For example, names [Name, Sex] with results ["A", null] append only "Name:A,".
                // Every pair keeps a trailing comma.
                if (GetRecogResult[i] != null) {
                  if (!recogResultString.equals("")) {
                    recogResultString = recogResultString + GetFieldName[i] + ":" + GetRecogResult[i] + ","
                    ;
                  } else {
                    recogResultString = GetFieldName[i] + ":" + GetRecogResult[i] + ","

                    ;
                  }
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Unbinding after each recognition means the next call creates a fresh binding. This
          // line runs even when the recognition call throws, because that exception is caught
          // above.
          reactApplicationContext.unbindService(this);
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        recogBinder = null;
      }
    };
    reactApplicationContext.bindService(new Intent(reactApplicationContext, RecogService.class), serviceConn,
      Context.BIND_AUTO_CREATE);
  }

  /**
   * Opens a camera only if none is held, so repeated calls reuse the same instance. Failures are
   * logged and leave camera null.
   */
  @ReactMethod
  public void startCamera(){

    try {
      if(camera == null){
        camera = Camera.open();
      }
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }

  @ReactMethod
  public void closeCamera(){

    try {
      if(camera != null){
        // The preview callback is cleared before stopping and releasing the camera so no frames
        // reach a released camera. Setting camera to null afterwards lets startCamera open it
        // again.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
      }
    } catch(Exception e){
      Log.i(TAG, e.getMessage());
    }
  }
}
