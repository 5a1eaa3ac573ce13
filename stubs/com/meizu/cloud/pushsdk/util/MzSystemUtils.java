// Stand-in for Meizu push SDK's system utilities (not served).
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

import java.util.Locale;

public class MzSystemUtils {
    public static boolean isBrandMeizu() {
        return Build.BRAND.toLowerCase(Locale.ENGLISH).contains("meizu")
                || Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("meizu");
    }
}
