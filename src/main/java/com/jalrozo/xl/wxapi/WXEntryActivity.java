/*
 * Receives WeChat SDK callbacks for shares and logins and hands each result to JS. It does this by
 * resolving a promise stored in a static field on WeChatPayNative or ThirdPartyLoginNative. The
 * app id comes from WeChatPayNative first, then from ThirdPartyLoginNative. If neither is set, no
 * API object is created and intents are ignored.
 */
package com.jalrozo.xl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrozo.xl.login.ThirdPartyLoginNative;
import com.jalrozo.xl.pay.WeChatPayNative;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "WXEntryActivity";

    /**
     * Compared with BaseResp.getType(): 1 routes to the login promise and 2 to the share promise.
     * Any other type resolves nothing, but the activity still finishes.
     */
    private static final int TYPE_WX_LOGIN = 1;//微信登录
    private static final int TYPE_WX_SHARE = 2;//微信分享


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = TextUtils.isEmpty(WeChatPayNative.APP_ID) ? ThirdPartyLoginNative.APP_ID : WeChatPayNative.APP_ID;
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(this, appId, false);

            // handleIntent returns false when the intent holds nothing for the SDK, so the
            // activity is closed at once.
            if (!api.handleIntent(getIntent(), this)) {
                Log.i(TAG, "onShare = " + "微信分享");
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onShare = onNewIntent");
        // Keeps getIntent() current when this activity is reused for a later callback.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "onShare = " + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onShare = " + baseResp.getType() + baseResp.errCode);

        int type = baseResp.getType();
        if (type == TYPE_WX_SHARE) {
            WeChatPayNative.WXSharePromise.resolve(baseResp.errCode);
        } else if (type == TYPE_WX_LOGIN) {
            WritableMap rst = Arguments.createMap();
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                rst.putInt("errCode", baseResp.errCode);
                //获取授权code
                String auth_code = ((SendAuth.Resp)baseResp).code;
                rst.putString("code", auth_code);
                rst.putString("language", ((SendAuth.Resp)baseResp).lang);
                rst.putString("country", ((SendAuth.Resp)baseResp).country);

            } else {
                rst.putInt("errCode", baseResp.errCode);
            }
            ThirdPartyLoginNative.WXLoginPromise.resolve(rst);
        }

        finish();
    }

    @Override
    public void onShowMessageFromWXReq(final WXMediaMessage message) {

    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {

    }

}
