/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. init must run before get returns an instance.
 * isForeground is true while at least one activity is between onStart and onStop.
 */
package com.jalrozo.timchat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台判断：应用有已启动（可见）的 Activity 时在前台
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    final Application application;
    /**
     * Started minus stopped activities. When a second activity opens over the first, the new one
     * starts before the old one stops, so the count goes 1, 2, 1 and never drops to 0 during the
     * switch.
     */
    private int started;

    private Foreground(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new Foreground(application);
        application.registerActivityLifecycleCallbacks(instance);
    }

    /** null 表示尚未 init */
    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
