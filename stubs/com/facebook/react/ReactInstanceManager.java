// Stand-in for React Native's instance manager: makes the React context with every package's native modules and
// view managers (and the UIManager), follows the activity in front and runs the JavaScript app in root views.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /** RN makes the context on a background thread; here it is made at once. */
    public void createReactContextInBackground() {
        // Unlike React Native, which asserts that this runs only for the first context, this stub
        // has no such check: a second call builds a new context and replaces the current one.
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        modules.add(new UIManagerModule(reactContext, viewManagers));
        reactContext.initializeWithInstance(new CatalystInstance(modules));
        mCurrentReactContext = reactContext;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    void attachRootView(ReactRootView rootView, String moduleName) {
        if (mCurrentReactContext == null) {
            createReactContextInBackground();
        }
        CatalystInstance catalystInstance = mCurrentReactContext.getCatalystInstance();
        int rootTag = ((UIManagerModule) catalystInstance.getNativeModule("UIManager")).addRootView(rootView);
        WritableMap appParams = Arguments.createMap();
        appParams.putInt("rootTag", rootTag);
        catalystInstance.callFunction("AppRegistry", "runApplication",
                Arguments.fromJavaArgs(new Object[]{moduleName, appParams}));
    }

    public void onHostResume(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null && mCurrentReactContext.getCurrentActivity() == activity) {
            mCurrentReactContext.onHostDestroy();
        }
    }
}
