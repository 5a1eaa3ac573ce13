/*
 * React Native host activity: it shows a splash screen, renders the JS component registered as
 * "jalrozo", and passes each launching or newly delivered intent to OpenInstall's wake-up lookup.
 * The lookup's callback only logs what it receives. Each creation of the activity also starts the
 * push helper with the app icon.
 */
package com.jalrozo.xl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.jalrozo.timchat.utils.PushUtil;
import com.jalrozo.xl.screen.SplashScreen;

public class MainActivity extends ReactActivity {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * The same callback serves onCreate and onNewIntent. It reads the channel and the bound data,
     * but only logs them.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            Log.d("AppWakeUpAdapter", "getWakeUp : wakeupData = " + appData.toString());
            Log.d("AppWakeUpAdapter", "getWakeUp : channelCode = " + channelCode);
        }
    };

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "jalrozo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, where ReactActivity creates its root view, so the splash
        // is up before any React content is attached.
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        OpenInstall.getWakeUp(getIntent(),wakeUpAdapter);
        PushUtil.getInstance().Init(R.mipmap.ic_xl);
    }

    @Override
    public void onNewIntent (Intent intent){
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // A running activity gets later intents here, and getIntent() still returns the first one.
        // The wake-up lookup must therefore use this parameter, not getIntent().
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
        Log.d("AppWakeUpAdapter", "程序退出了");
    }
}
