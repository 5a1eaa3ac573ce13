// Stand-in for the MID SDK's local store (com.tencent.mid.b.g; the SDK's own obfuscated name): reads the device id
// MidService keeps in the app's preferences.
package com.tencent.mid.b;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
    private final SharedPreferences store;

    private g(Context context) {
        store = context.getSharedPreferences("mid", Context.MODE_PRIVATE);
    }

    public static g a(Context context) {
        return new g(context);
    }

    /** The device id kept on this device, or null before the first request. */
    public String f() {
        return store.getString("mid", null);
    }
}
