/*
 * Starts the main activity from a view link that carries channelCode and inviter, then drives the
 * OpenInstallNative bridge through JavaScript. The test expects getInstall to resolve to a JSON
 * object holding the inviter alone, and expects the register and effect-point reports to be
 * tallied in the openinstall shared preferences.
 */
package com.jalrozo.openinstall.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.jalrozo.xl.JavaScript;
import com.jalrozo.xl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** OpenInstall: the install's data from the link the app came up with, and the register and effect reports. */
@RunWith(RobolectricTestRunner.class)
public class OpenInstallTest {

    @Test
    public void installDataComesFromTheFirstLinkAndReportsReachOpenInstall() {
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jalrozoxl://open?channelCode=c7&inviter=42"))).setup().get();
        JavaScript js = JavaScript.of(activity);

        // The resolved value is compared as an exact JSON string, so channelCode from the link
        // must not appear in it.
        assertEquals("{\"inviter\":\"42\"}", js.call("OpenInstallNative", "getInstall", "[]").resolved());

        js.call("OpenInstallNative", "reportRegister", "[]");
        // Reports for one effect name add up, so pay ends at 3 + 2 = 5. Order's 3000000000 is past
        // Integer.MAX_VALUE, so the stored value must survive as a long.
        js.call("OpenInstallNative", "reportEffectPoint", "['pay', 3]");
        js.call("OpenInstallNative", "reportEffectPoint", "['pay', 2]");
        js.call("OpenInstallNative", "reportEffectPoint", "['order', 3000000000]");
        SharedPreferences reports = activity.getSharedPreferences("openinstall", Context.MODE_PRIVATE);
        // One reportRegister call leaves the register counter at 1.
        assertEquals(1, reports.getInt("register", 0));
        assertEquals(5, reports.getLong("effect.pay", 0));
        assertEquals(3000000000L, reports.getLong("effect.order", 0));
    }
}
