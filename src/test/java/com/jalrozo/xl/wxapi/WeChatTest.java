package com.jalrozo.xl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.jalrozo.xl.JavaScript;
import com.jalrozo.xl.login.ThirdPartyLoginNative;
import com.jalrozo.xl.pay.WeChatPayNative;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** WeChat login, share and pay: the real OpenSDK sends the requests; the test plays WeChat and answers. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String PAY_ENTRY = "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI";
    private Application app;
    private JavaScript js;

    @Before
    public void start() throws Exception {
        WeChatPayNative.APP_ID = "";
        ThirdPartyLoginNative.APP_ID = "";
        Activity activity = JavaScript.launch();
        app = activity.getApplication();
        installWeChat();
        js = JavaScript.of(activity);
    }

    @Test
    public void loginRegisteredThroughTheLoginModuleSettlesWithWeChatsCode() {
        js.call("ThirdPartyLoginNative", "registerApp", "['wxlogin']");
        Intent registered = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("weixin://registerapp?appid=wxlogin", registered.getStringExtra("_mmessage_content"));

        JavaScript.Call login = js.call("ThirdPartyLoginNative", "WeChatLogin", "[]");
        SendAuth.Req req = new SendAuth.Req(receivedByWeChat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("xm_wx_login", req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code";
        resp.lang = "zh_CN";
        resp.country = "CN";
        answer(resp, WXEntryActivity.class);
        assertEquals("{\"errCode\":0,\"code\":\"auth-code\",\"language\":\"zh_CN\",\"country\":\"CN\"}",
                login.resolved().toString());
    }

    @Test
    public void shareAndPayGoToWeChatAndSettleWithItsAnswers() throws Exception {
        js.call("WeChatPayNative", "registerApp", "['wxpay']");
        assertEquals(true, js.call("WeChatPayNative", "isSupported", "[]").resolved());

        JavaScript.Call share = js.call("WeChatPayNative", "WXShareWebPage",
                "['https://xl.example/app', 'XL', 'Get the app', 1, 'https://xl.example/icon.png']");
        SendMessageToWX.Req shared = new SendMessageToWX.Req(receivedByWeChat().getExtras());
        assertEquals("https://xl.example/app", ((WXWebpageObject) shared.message.mediaObject).webpageUrl);
        assertEquals("XL", shared.message.title);
        assertEquals(1, shared.scene);
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        answer(sent, WXEntryActivity.class);
        assertEquals(0.0, share.resolved());

        JavaScript.Call pay = js.call("WeChatPayNative", "weChatPay", "[{appid: 'wxpay', partnerid: 'p1',"
                + " prepayid: 'wx201', noncestr: 'n1', timestamp: '1700000000', sign: 's1', package: 'Sign=WXPay'}]");
        Intent payIntent = receivedByWeChat();
        assertEquals(PAY_ENTRY, payIntent.getComponent().getClassName());
        PayReq req = new PayReq();
        req.fromBundle(payIntent.getExtras());
        assertEquals("wx201", req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        PayResp unpaid = new PayResp();
        unpaid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        unpaid.prepayId = "wx201";
        unpaid.transaction = req.transaction;
        unpaid.openId = "o1";
        Activity entry = answer(unpaid, WXPayEntryActivity.class);
        assertEquals("{\"errCode\":-2,\"transaction\":null,\"openId\":\"o1\"}", pay.resolved().toString());
        assertTrue(entry.isFinishing());
    }

    /** WeChat, signed with its certificate, with its pay entry, as the OpenSDK checks it. */
    private void installWeChat() throws Exception {
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private Intent receivedByWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    /** WeChat answers as it does, through the OpenSDK's channel, to the app's entry activity. */
    private Activity answer(BaseResp resp, Class<? extends Activity> entry) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.launchMode = 1;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
