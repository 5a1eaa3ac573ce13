/*
 * Native module named "ALiPayNative" that runs an Alipay payV2 call on a new background thread. A
 * Handler on the main looper receives the result map, wraps it in ALiPayResult and resolves the
 * stored promise. The promise is a single instance field, so a second aliPay call before the first
 * finishes replaces it.
 */
package com.jalrozo.xl.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.jalrozo.xl.MainApplication;
import com.jalrozo.xl.pay.entity.ALiPayResult;

import java.util.Map;

/**
 * 调取支付宝支付功能
 */
public class ALiPayNative extends ReactContextBaseJavaModule {
    /**
     * The what code that tags the payment result message, so handleMessage can tell it from other
     * messages.
     */
    private final int ALI_PAY = 0x01;//支付宝支付的消息标识
    private ReactApplicationContext reactContext;
    private Promise promise = null;

    public ALiPayNative(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ALiPayNative";
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(MainApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY:
                    // The promise is stored before the pay thread starts, so a result always finds
                    // one set by some aliPay call.
                    if (ALiPayNative.this.promise != null) {
                        @SuppressWarnings("unchecked")
                        ALiPayResult payResult = new ALiPayResult((Map<String, String>) msg.obj);
                        Log.e("状态", payResult.toString());
                        ALiPayNative.this.promise.resolve(payResult.toWritableMap());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 调起支付宝支付，结果通过主线程的 Handler 返回
     */
    @ReactMethod
    public void aliPay(final String orderInfo, Promise promise) {
        Log.i("PayNative = ", orderInfo);
        this.promise = promise;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs the current activity to show the payment screens. payV2 blocks
                // until the user finishes, which is why it runs on its own thread.
                PayTask alipay = new PayTask(ALiPayNative.this.reactContext.getCurrentActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("PayNative.aliPay", result.toString());

                // Posting through the handler moves the result from the pay thread back to the
                // main thread before the promise is resolved.
                Message msg = new Message();
                msg.what = ALI_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
