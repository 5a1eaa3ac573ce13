package com.jalrozo.xl.pay;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrozo.xl.JavaScript;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Alipay: the real SDK's answer reaches JavaScript; with no Alipay app here the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ALiPayTest {

    @Test
    public void aliPayResolvesTheSdksAnswer() throws Exception {
        // the SDK refuses a payment within 3 s of the last one, counted from boot: the phone has been up a while
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Activity activity = JavaScript.launch();
        JavaScript js = JavaScript.of(activity);

        JSONObject answer = (JSONObject) js.call("ALiPayNative", "aliPay",
                "['app_id=2021000000000000&method=alipay.trade.app.pay&sign=s1']").resolved();
        assertNotEquals("9000", answer.getString("resultStatus"));
        assertTrue(answer.has("result") && answer.has("memo"));
    }
}
