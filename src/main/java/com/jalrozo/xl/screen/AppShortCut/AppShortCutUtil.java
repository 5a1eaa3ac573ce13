package com.jalrozo.xl.screen.AppShortCut;

import android.content.Context;

/**
 * Launcher shortcut helper of AppShortCutUtilNative; it holds the application context.
 */
public class AppShortCutUtil {
    private final Context context;

    public AppShortCutUtil(Context context) {
        this.context = context;
    }
}
