/*
 * Registers two payment modules, ALiPayNative and WeChatPayNative, each given the same application
 * context, and no view managers. Both are created anew whenever React Native asks for this
 * package's modules.
 */
package com.jalrozo.xl.pay.register;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.jalrozo.xl.pay.ALiPayNative;
import com.jalrozo.xl.pay.WeChatPayNative;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PayReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new ALiPayNative(reactContext), new WeChatPayNative(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
