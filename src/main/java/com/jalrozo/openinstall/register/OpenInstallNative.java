/*
 * Bridges the OpenInstall SDK to React Native JavaScript under the module name OpenInstallNative.
 * getInstall hands the SDK a callback and resolves the JavaScript promise from inside it.
 * reportRegister and reportEffectPoint pass their calls straight to the SDK and return nothing.
 */
package com.jalrozo.openinstall.register;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstallNative extends ReactContextBaseJavaModule {


    public final static  String TAG = "OpenInstallNative";

    public OpenInstallNative(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    private void getInstall(final Promise promise){
        // The promise settles only when the SDK calls onInstall; nothing here rejects it, so it
        // stays pending until then.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel();
                //获取自定义渠道
                Log.d(TAG, "getInstall : installData = " + appData.toString());
                Log.d(TAG, "getInstall : channelCode = " + channelCode);
                // JavaScript receives only the data field; the channel code is just logged.
                promise.resolve(appData.data);
            }
        });
    }

    /**
     * 注册完成上报
     */
    @ReactMethod
    private void reportRegister(){
        OpenInstall.reportRegister();
        Log.d(TAG,"reportRegister");
    }

    @ReactMethod
    private void reportEffectPoint(String effectID , double pointValue){
        // JavaScript numbers arrive as double, and the cast truncates toward zero, so 3.9 is
        // reported as 3.
        OpenInstall.reportEffectPoint(effectID, (long) pointValue);
    }



    @Override
    public String getName() {
        return "OpenInstallNative";
    }

}
