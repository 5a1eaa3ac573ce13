/*
 * Registers the screen modules with React Native: SplashScreenModule, which lets JavaScript hide
 * the splash dialog, and AppShortCutUtilNative. Both are built on the same application context,
 * and there are no view managers.
 */
package com.jalrozo.xl.screen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.jalrozo.xl.screen.AppShortCut.AppShortCutUtilNative;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScreenReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new SplashScreenModule(reactContext), new AppShortCutUtilNative(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
