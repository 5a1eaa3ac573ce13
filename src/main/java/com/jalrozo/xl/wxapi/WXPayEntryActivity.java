/*
 * Receives the WeChat SDK's payment result, resolves WeChatPayNative.promise with errCode,
 * transaction and openId, and then closes. If WeChatPayNative.APP_ID is empty, no API object is
 * created and incoming intents are not processed.
 */
package com.jalrozo.xl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrozo.xl.pay.WeChatPayNative;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onPayFinish, errCode = " + "微信支付");

        if (!TextUtils.isEmpty(WeChatPayNative.APP_ID)) {
            api = WXAPIFactory.createWXAPI(this, WeChatPayNative.APP_ID);
            api.handleIntent(getIntent(), this);
        }

        Log.i(TAG, "onPayFinish, errCode = " + "微信支付");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onPayFinish, errCode = " + "onNewIntent");
        setIntent(intent);
        // api stays null when onCreate found no app id, so later intents are skipped as well.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "onPayFinish, errCode = " + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onPayFinish, errCode = " + baseResp.getType() + baseResp.errCode);

        // Only pay-type responses resolve the promise and finish the activity. Any other response
        // type leaves the activity open and the promise unresolved.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            WritableMap params = Arguments.createMap();
            // errCode is BaseResp.ErrCode.ERR_OK on success; for every other outcome JS receives
            // the raw code.
            params.putInt("errCode", baseResp.errCode);
            params.putString("transaction", baseResp.transaction);
            params.putString("openId", baseResp.openId);
            WeChatPayNative.promise.resolve(params);

            finish();
        }
    }
}
