/*
 * Registers a React Native module named "AppShortCutUtilNative" that keeps one AppShortCutUtil for
 * its whole lifetime.
 */
package com.jalrozo.xl.screen.AppShortCut;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AppShortCutUtilNative extends ReactContextBaseJavaModule {
    private AppShortCutUtil appShortCutUtil;

    public AppShortCutUtilNative(ReactApplicationContext reactContext) {
        // Builds the AppShortCutUtil from the application context. The two-argument constructor
        // below takes an instance that has already been built.
        this(reactContext,new AppShortCutUtil(reactContext.getApplicationContext()));
    }

    public AppShortCutUtilNative(ReactApplicationContext reactContext, AppShortCutUtil appShortCutUtil) {
        super(reactContext);
        this.appShortCutUtil = appShortCutUtil;
    }

    @Override
    public String getName() {
        return "AppShortCutUtilNative";
    }


}
