// Stand-in for Facebook's SoLoader, which unpacks and loads React Native's native libraries. Those libraries are
// built for phones and can't load on the JVM, and the React Native stand-in needs none, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
