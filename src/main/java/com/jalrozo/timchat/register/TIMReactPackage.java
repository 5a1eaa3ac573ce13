/*
 * Registers the single instant-messaging module, TIMNative, with React Native for the application
 * context passed in, and no view managers. A new TIMNative is built on every createNativeModules
 * call.
 */
package com.jalrozo.timchat.register;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.jalrozo.timchat.host.TIMNative;

import java.util.Collections;
import java.util.List;

public class TIMReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TIMNative(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
