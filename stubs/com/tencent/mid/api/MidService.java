// Stand-in for the MID SDK (com.tencent.mid.api): makes the device id on the device (a digest of the package and a
// random id) once, keeps it in the app's preferences and delivers it from a worker thread, as the SDK answers.
package com.tencent.mid.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class MidService {
    public static void requestMid(final Context context, final MidCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences store = context.getSharedPreferences("mid", Context.MODE_PRIVATE);
                    String mid = store.getString("mid", null);
                    if (mid == null) {
                        mid = digest(context.getPackageName() + ":" + UUID.randomUUID());
                        store.edit().putString("mid", mid).commit();
                    }
                    callback.onSuccess(new MidEntity(mid));
                } catch (Exception e) {
                    callback.onFail(-1, e.toString());
                }
            }
        }, "mid-request").start();
    }

    /** SHA-1 of the text as 40 hex digits. */
    static String digest(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
