/*
 * Native module named "WeChatPayNative" for the WeChat SDK. It registers the app id, reports
 * whether WeChat is installed, sends a payment request built from a JS map, and shares a web page
 * with a thumbnail downloaded from a URL. The payment and share promises are kept in static
 * fields. This class rejects them only when the SDK refuses to send a request. WXShareWebPage
 * downloads the thumbnail synchronously on the thread the bridge calls it on, then scales it to
 * 150 by 150 and encodes it as PNG thumbData.
 */
package com.jalrozo.xl.pay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeChatPayNative extends ReactContextBaseJavaModule {
    private static final String TAG = "WeChatPayNative";
    /**
     * Side length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    public static String APP_ID = "";
    /**
     * Static so other classes can reach it. Each weChatPay call replaces it.
     */
    public static Promise promise;
    public static Promise WXSharePromise;
    private IWXAPI api = null;
    private ReactApplicationContext reactContext;

    public WeChatPayNative(ReactApplicationContext reactContext) {
        super(reactContext);
        this.api = WXAPIFactory.createWXAPI(reactContext, null);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "WeChatPayNative";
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

    @ReactMethod
    public void isSupported(Promise promise) {
        // Reports only whether the WeChat app is installed, not which features its version
        // supports.
        boolean isSupport = api.isWXAppInstalled();
        Log.e(TAG, "是否支持微信支付 = " + isSupport);
        promise.resolve(isSupport);
    }

    /**
     * 调取微信支付
     */
    @ReactMethod
    public void weChatPay(ReadableMap request, Promise promise) {
        Log.e(TAG, "调取微信支付");
        WeChatPayNative.promise = promise;
        PayReq payReq = new PayReq();
        // Each value is copied unchanged from the JS map. The sign was computed over these fields,
        // so altering any of them would fail verification.
        payReq.appId = request.getString("appid");
        Log.e(TAG, "request.appId = " + request.getString("appid"));
        payReq.partnerId = request.getString("partnerid");
        Log.e(TAG, "request.partnerId = " + request.getString("partnerid"));
        payReq.prepayId = request.getString("prepayid");
        Log.e(TAG, "request.prepayId = " + request.getString("prepayid"));
        // Set to a fixed literal. The request's "package" value is only logged on the next line.
        payReq.packageValue = "Sign=WXPay";
        Log.e(TAG, "request.packageValue = " + request.getString("package"));
        payReq.nonceStr = request.getString("noncestr");
        Log.e(TAG, "request.nonceStr = " + request.getString("noncestr"));
        payReq.timeStamp = request.getString("timestamp");
        Log.e(TAG, "request.timeStamp = " + request.getString("timestamp"));
        payReq.sign = request.getString("sign");
        Log.e(TAG, "request.sign = " + request.getString("sign"));
        // True only means the request was handed to WeChat, and the promise then stays pending
        // here. False rejects it at once.
        if (!api.sendReq(payReq)) {
            promise.reject(TAG, "weChatPay: 发送失败");
        }
    }

    private String buildTransaction(final String type) {
        // The transaction id lets the response be matched to its request. Example: type
        // "webPageFir" at time 1000 ms gives "webPageFir1000", and a null type gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信分享网页
     */
    @ReactMethod
    public  void WXShareWebPage(String downloadPath, String title, String desc, int scene, String thumbUrl, Promise promise) {
        Log.e("WXShareWebPage=  ", "发送下载地址链接:" + downloadPath);
        Log.e(TAG, "WXShareWebPage的API是：" + api);
        WXSharePromise = promise;

        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = downloadPath;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = desc;
        // Null when the download or decoding fails. The message is then sent without a thumbnail.
        Bitmap bmp = getImageFromNet(thumbUrl);
        if (bmp != null) {
            // Scales to exactly 150 by 150, so a non-square image is stretched. needRecycle true
            // frees the scaled copy after encoding, and the original is recycled on the next line.
            msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true), true);
            bmp.recycle();
        }
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webPageFir");
        req.message = msg;
        // The scene is passed through from JS as the SDK's int target constant.
        req.scene = scene;

        if (!api.sendReq(req)) {
            Log.e(TAG, "WXShareWebPage: 发送失败", null);
            promise.reject(TAG, "WXShareWebPage: 发送失败");
        }
    }

    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are copied out before closing. Closing a ByteArrayOutputStream does not
        // discard its data.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private Bitmap getImageFromNet(String imagePath) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imagePath);
            conn = (HttpURLConnection) url.openConnection();
            // Waits up to 10 s to connect and 5 s per read. A timeout throws, is caught below, and
            // the method returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.connect();
            // Only an HTTP 200 response is decoded. Any other code falls through to return null,
            // and decodeStream itself returns null for data that is not an image.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // The finally block disconnects on every path: success, exception, or non-200
                // response.
                conn.disconnect();
            }
        }
        return null;
    }
}
