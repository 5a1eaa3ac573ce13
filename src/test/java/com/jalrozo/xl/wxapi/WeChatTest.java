/*
 * Plays WeChat against the real OpenSDK for login, share and pay. Before each test the app
 * launches and a fake WeChat package is installed with the certificate and pay entry the SDK
 * checks. A request made through js.call makes the SDK start an activity in WeChat's package;
 * receivedByWeChat takes it from the application's started-activity queue so the test can rebuild
 * the request from its extras. answer then sends a response as WeChat would and creates the app's
 * entry activity from the resulting intent, which settles the JavaScript promise. Both helpers
 * take the next started activity, so each request must be read before the next one is made.
 */
package com.jalrozo.xl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.jalrozo.xl.JavaScript;
import com.jalrozo.xl.login.ThirdPartyLoginNative;
import com.jalrozo.xl.pay.WeChatPayNative;
import com.sun.net.httpserver.HttpServer;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;


/** WeChat login, share and pay: the real OpenSDK sends the requests; the test plays WeChat and answers. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * WeChat's metadata names this class as its pay entry, and a pay request must start it.
     */
    private static final String PAY_ENTRY = "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI";
    private Application app;
    private JavaScript js;

    @Before
    public void start() throws Exception {
        // The app ids are static and would carry over from an earlier test in the same run.
        // Blanking them means no app is registered until registerApp runs, which the entry test
        // depends on.
        WeChatPayNative.APP_ID = "";
        ThirdPartyLoginNative.APP_ID = "";
        Activity activity = JavaScript.launch();
        app = activity.getApplication();
        // Installed before any call, so the SDK finds WeChat when it checks.
        installWeChat();
        js = JavaScript.of(activity);
    }

    @Test
    public void loginRegisteredThroughTheLoginModuleSettlesWithWeChatsCode() {
        js.call("ThirdPartyLoginNative", "registerApp", "['wxlogin']");
        Intent registered = shadowOf(app).getBroadcastIntents().get(0);
        // Registration goes out as a broadcast whose content names the app id.
        assertEquals("weixin://registerapp?appid=wxlogin", registered.getStringExtra("_mmessage_content"));

        JavaScript.Call login = js.call("ThirdPartyLoginNative", "WeChatLogin", "[]");
        SendAuth.Req req = new SendAuth.Req(receivedByWeChat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // These are the scope and state the login module puts in its request.
        assertEquals("xm_wx_login", req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code";
        resp.lang = "zh_CN";
        resp.country = "CN";
        answer(resp, WXEntryActivity.class);
        // WeChat's lang comes back as language, next to errCode, code and country.
        assertEquals("{\"errCode\":0,\"code\":\"auth-code\",\"language\":\"zh_CN\",\"country\":\"CN\"}",
                login.resolved().toString());
    }

    @Test
    public void shareAndPayGoToWeChatAndSettleWithItsAnswers() throws Exception {
        js.call("WeChatPayNative", "registerApp", "['wxpay']");
        // True because the fake WeChat is installed.
        assertEquals(true, js.call("WeChatPayNative", "isSupported", "[]").resolved());

        // The arguments are the page URL, title, description, scene and an empty thumbnail URL.
        JavaScript.Call share = js.call("WeChatPayNative", "WXShareWebPage",
                "['https://xl.example/app', 'XL', 'Get the app', 1, '']");
        SendMessageToWX.Req shared = new SendMessageToWX.Req(receivedByWeChat().getExtras());
        assertEquals("https://xl.example/app", ((WXWebpageObject) shared.message.mediaObject).webpageUrl);
        assertEquals("XL", shared.message.title);
        assertEquals(1, shared.scene);
        assertNull("no picture, no thumbnail", shared.message.thumbData);
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        answer(sent, WXEntryActivity.class);
        // The share settles with errCode as a number, here 0.0.
        assertEquals(0.0, share.resolved());

        JavaScript.Call pay = js.call("WeChatPayNative", "weChatPay", "[{appid: 'wxpay', partnerid: 'p1',"
                + " prepayid: 'wx201', noncestr: 'n1', timestamp: '1700000000', sign: 's1', package: 'Sign=WXPay'}]");
        Intent payIntent = receivedByWeChat();
        // Pay goes to the class named in WeChat's metadata.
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
        // The answer carries errCode, transaction and openId, and the entry activity finishes once
        // it has passed the answer on.
        assertEquals("{\"errCode\":-2,\"transaction\":null,\"openId\":\"o1\"}", pay.resolved().toString());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void entriesTakeANewIntentBeforeAnAppIdAndPayWithoutWeChatIsRejected() {
        // Both entries are created and given an empty new intent while the app ids are still
        // blank; the test passes only if neither throws.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().newIntent(new Intent());
        Robolectric.buildActivity(WXEntryActivity.class).setup().newIntent(new Intent());
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        js.call("WeChatPayNative", "registerApp", "['wxpay']");
        // With WeChat removed, the pay call is rejected, and its code is the module's name.
        assertEquals("WeChatPayNative", js.call("WeChatPayNative", "weChatPay", "[{appid: 'wxpay', partnerid: 'p1',"
                + " prepayid: 'wx201', noncestr: 'n1', timestamp: '1700000000', sign: 's1', package: ''}]").rejected().opt("code"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedPageCarriesThePictureAtThumbUrlScaledAsItsThumbnail() throws Exception {
        // A 300 by 200 red picture, served as PNG.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 on the loopback address lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            png.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        try {
            js.call("WeChatPayNative", "registerApp", "['wxpay']");
            js.call("WeChatPayNative", "WXShareWebPage", "['https://xl.example/app', 'XL', 'Get the app', 0, "
                    + "'http://localhost:" + server.getAddress().getPort() + "/icon.png']");
        } finally {
            // The server stops as soon as the call returns, so the test relies on the share having
            // fetched the picture by then.
            server.stop(0);
        }
        byte[] thumbData = new SendMessageToWX.Req(receivedByWeChat().getExtras()).message.thumbData;
        Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
        assertEquals(150, thumb.getWidth());
        // The 300 by 200 picture comes out as a 150 by 150 thumbnail.
        assertEquals(150, thumb.getHeight());
        // The middle pixel is still red.
        assertEquals(Color.RED, thumb.getPixel(75, 75));
    }

    /** WeChat, signed with its certificate, with its pay entry, as the OpenSDK checks it. */
    private void installWeChat() throws Exception {
        // The fake package is signed with the value of this SDK field, so it matches the signature
        // the SDK compares WeChat's against.
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // Tells the SDK which WeChat class takes pay requests.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private Intent receivedByWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails unless the started activity belongs to WeChat's package.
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
        // The response is written into the bundle that the entry activity reads.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the message reads as sent by WeChat.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The send starts an activity; building the entry activity from that intent and setting it
        // up lets it handle the answer.
        return Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
