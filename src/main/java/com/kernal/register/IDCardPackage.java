package com.kernal.register;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.kernal.view.ReactCameraManager;

import java.util.Collections;
import java.util.List;

/** The ID-card module and its camera view, sharing one view manager: the module reaches the view through it. */
public class IDCardPackage implements ReactPackage {
    private final ReactCameraManager cameraManager = new ReactCameraManager();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new IDCardNative(reactContext, cameraManager));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(cameraManager);
    }
}
