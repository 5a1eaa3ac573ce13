// Stand-in for the OpenInstall SDK (install attribution, wake-up links, reports). The service that matches an install to
// the link it came from can't be had; here the device keeps it: the first link the app is woken up with is the
// install's data, and reports are counted on the device.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public class OpenInstall {
    private static SharedPreferences sStore;

    public static void init(Context context) {
        sStore = context.getSharedPreferences("openinstall", Context.MODE_PRIVATE);
    }

    /** The link's channel ("channelCode") and its other query parameters as a JSON object; false without a link. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null) {
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            for (String name : link.getQueryParameterNames()) {
                if (!"channelCode".equals(name)) {
                    data.put(name, link.getQueryParameter(name));
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppData appData = new AppData(link.getQueryParameter("channelCode"), data.toString());
        if (!sStore.contains("install.data")) {
            sStore.edit().putString("install.channel", appData.getChannel())
                    .putString("install.data", appData.getData()).apply();
        }
        adapter.onWakeUp(appData);
        return true;
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        final AppData appData = new AppData(sStore.getString("install.channel", ""),
                sStore.getString("install.data", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(appData);
            }
        });
    }

    public static void reportRegister() {
        sStore.edit().putInt("register", sStore.getInt("register", 0) + 1).apply();
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        sStore.edit().putLong("effect." + pointId, sStore.getLong("effect." + pointId, 0) + pointValue).apply();
    }
}
