/*
 * Gives JS five promise-based checks for whether the app currently holds camera, external-storage
 * read, contacts, fine-location or audio-recording permission. Each check resolves 1 for granted
 * or 0 for denied. All five write their verdict into the shared static PERMISSION field and then
 * resolve the promise with that field's value. Nothing here requests a permission; it only reports
 * the current state.
 */
package com.jalrozo.xl.permission;

import android.Manifest;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AccessRightJudgementNative extends ReactContextBaseJavaModule {

    private static final String TAG = "AccessRightJudgement";

    private ReactApplicationContext reactContext;
    /**
     * Every check method shares this field, as can any other class that reads it. It starts at 0
     * and holds the result of whichever check ran last.
     */
    public static int PERMISSION; //1表示有权限,0表示没有权限
    public AccessRightJudgementNative(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
   public void hasCameraAccessRight(Promise promise){

        // checkSelfPermission returns PERMISSION_GRANTED, PERMISSION_DENIED or
        // PERMISSION_DENIED_APP_OP. The last means the permission is granted but blocked by its
        // app-op setting, and it is also reported as 0.
        int hasCameraAccessRightCode = PermissionChecker.checkSelfPermission(reactContext,Manifest.permission.CAMERA);
        Log.e(TAG,"检查权限："+hasCameraAccessRightCode);

        if (hasCameraAccessRightCode == PermissionChecker.PERMISSION_GRANTED){
            PERMISSION = 1;
        }else if (hasCameraAccessRightCode == PermissionChecker.PERMISSION_DENIED || hasCameraAccessRightCode == PermissionChecker.PERMISSION_DENIED_APP_OP){
            PERMISSION = 0;
        }
        // If the code matches neither branch, PERMISSION is not written and the promise resolves
        // with the value left by the previous check of any kind. For example, it would resolve 1
        // after a granted location check.
        promise.resolve(PERMISSION);
    }
  @ReactMethod
  public void hasPhotoLibraryAccessRight(Promise promise){

        int PhotoLibraryRightCode = PermissionChecker.checkSelfPermission(reactContext,Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.e(TAG,"检查权限："+PhotoLibraryRightCode);

        if (PhotoLibraryRightCode == PermissionChecker.PERMISSION_GRANTED){
            PERMISSION = 1;
        }else if (PhotoLibraryRightCode == PermissionChecker.PERMISSION_DENIED || PhotoLibraryRightCode == PermissionChecker.PERMISSION_DENIED_APP_OP){
            PERMISSION = 0;
        }

        promise.resolve(PERMISSION);
  }
  @ReactMethod
  public void hasContactsAccessRight(Promise promise){
        int hasContactsRightCode = PermissionChecker.checkSelfPermission(reactContext,Manifest.permission.READ_CONTACTS);
        Log.e(TAG,"检查权限："+hasContactsRightCode);

        if (hasContactsRightCode == PermissionChecker.PERMISSION_GRANTED){
            PERMISSION = 1;
        }else if (hasContactsRightCode == PermissionChecker.PERMISSION_DENIED || hasContactsRightCode == PermissionChecker.PERMISSION_DENIED_APP_OP){
            PERMISSION = 0;
        }

        promise.resolve(PERMISSION);
  }
  @ReactMethod
  public void hasLocationAccessRight(Promise promise){
      int hasLocationAccessRightCode = PermissionChecker.checkSelfPermission(reactContext,Manifest.permission.ACCESS_FINE_LOCATION);
      Log.e(TAG,"检查权限："+hasLocationAccessRightCode);

      if (hasLocationAccessRightCode == PermissionChecker.PERMISSION_GRANTED){
          PERMISSION = 1;
      }else if (hasLocationAccessRightCode == PermissionChecker.PERMISSION_DENIED || hasLocationAccessRightCode == PermissionChecker.PERMISSION_DENIED_APP_OP){
          PERMISSION = 0;
      }
      promise.resolve(PERMISSION);
  }
    @ReactMethod
    public void hasMicrophoneAccessRight(Promise promise){
        int hasMicrophoneAccessRightCode = PermissionChecker.checkSelfPermission(reactContext,Manifest.permission.RECORD_AUDIO);
        Log.e(TAG,"检查权限："+hasMicrophoneAccessRightCode);

        if (hasMicrophoneAccessRightCode == PermissionChecker.PERMISSION_GRANTED){
            PERMISSION = 1;
        }else if (hasMicrophoneAccessRightCode == PermissionChecker.PERMISSION_DENIED || hasMicrophoneAccessRightCode == PermissionChecker.PERMISSION_DENIED_APP_OP){
            PERMISSION = 0;
        }
        promise.resolve(PERMISSION);
    }


    @Override
    public String getName() {
        // JS code finds this module in NativeModules under this name.
        return "AccessRightJudgementNative";
    }


}
