/*
 * Native module named by TAG that registers an app id with the WeChat SDK and starts a WeChat
 * authorization request. registerApp should run before WeChatLogin so the SDK knows which app id
 * is sending. WeChatLogin stores its promise in the static WXLoginPromise, where other code can
 * reach it, and this class does not resolve it. Each call replaces the stored promise.
 */
package com.jalrozo.xl.login;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 调取微信登录功能
 */
public class ThirdPartyLoginNative extends ReactContextBaseJavaModule {
    private static final String TAG = "ThirdPartyLoginNative";
    private IWXAPI api;
    public static String APP_ID = "";
    public static Promise WXLoginPromise;

    public ThirdPartyLoginNative(ReactApplicationContext reactContext) {
        super(reactContext);
        // Created with a null app id. The id is supplied later through registerApp.
        api = WXAPIFactory.createWXAPI(reactContext, null);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * 注册到微信
     */
    @ReactMethod
    public void registerApp(String appId) {
        Log.e(TAG, "APP_ID = " + appId);
        APP_ID = appId;
        api.registerApp(appId);
    }

    /**
     * 微信登录
     */
    @ReactMethod
    public void WeChatLogin(Promise promise) {
        Log.e(TAG, "准备请求微信登录" + api);
        ThirdPartyLoginNative.WXLoginPromise = promise;
        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info authorization. The state is a fixed string that the
        // response echoes back, which lets the receiver recognise this request.
        req.scope = "snsapi_userinfo";
        req.state = "xm_wx_login";
        api.sendReq(req);
    }
}
