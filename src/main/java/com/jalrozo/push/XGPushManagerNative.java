/*
 * Exposes push registration to React Native as XGPushManagerNative. Its constructor puts the
 * instance into the receiver's static RNInterface field, which is how push callbacks reach
 * sendEvent and get emitted to JavaScript. getRegisterToken returns whatever token the receiver
 * last stored.
 */
package com.jalrozo.push;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jalrozo.push.receive.XMPushReceive;

public class XGPushManagerNative extends ReactContextBaseJavaModule {

    private static final String TAG = "XGPushManagerNative";
    private ReactApplicationContext reactContext;

    public XGPushManagerNative(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // This static slot is shared with the receiver, and the most recently constructed module
        // wins. Callbacks that arrive before any module is constructed are not emitted.
        XMPushReceive.RNInterface = this;
    }

    public void sendEvent(String methodName, WritableMap entity){
        // Any exception from getJSModule or emit is printed and swallowed, so the receiver
        // callbacks never see a failure.
        try {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(methodName, entity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getRegisterToken(Promise promise){

        Log.e("XMPush getRegisterToken", "推送token为空");

        if(XMPushReceive.registerToken == null){
            Log.e("XMPush getRegisterToken", "推送token为空");
        }else{
            Log.e("XMPush getRegisterToken", XMPushReceive.registerToken);
        }

        // Resolves with null when no registration result has arrived yet; the promise is never
        // rejected.
        promise.resolve(XMPushReceive.registerToken);
    }

    @Override
    public String getName() {
        return "XGPushManagerNative";
    }

}
