package com.example.xmapplication;

import android.app.Application;
import android.content.Context;

/**
 * The app's base Application: keeps the application context and the app icon for code that has neither at hand.
 */
public class XMApplication extends Application {
    public static int iconId;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
