/*
 * Native module named "BackKeyListener" that gives JS a way to send the app's task to the
 * background without finishing the activity.
 */
package com.jalrozo.xl.back;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BackKeyListener extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    public BackKeyListener(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "BackKeyListener";
    }
    @ReactMethod
    public void appGoBackground(){
        // The argument false means the task moves only when this activity is its root. The
        // activity stays alive, so returning to the app resumes it.
        reactContext.getCurrentActivity().moveTaskToBack(false);
    }
}
