/*
 * Registers the single push module, XGPushManagerNative, with React Native for the given
 * application context, and no view managers. singletonList returns an immutable one-element list,
 * so nothing can be added to the returned module list.
 */
package com.jalrozo.push.register;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.jalrozo.push.XGPushManagerNative;

import java.util.Collections;
import java.util.List;

public class PushReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new XGPushManagerNative(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
