// Stand-in for React Native's bridge: the app's context as the bridge sees it, with the running catalyst instance
// and the activity in front.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

public class ReactContext extends ContextWrapper {
    private CatalystInstance mCatalystInstance;
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        mCatalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return mCatalystInstance.getJSModule(jsInterface);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        mCurrentActivity = null;
    }
}
