package com.jalrozo.xl.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenAppMarket extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    public OpenAppMarket(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void openAppMarket() {
        Activity activity = reactContext.getCurrentActivity();
        // Uses the current activity when one is attached and the application context otherwise.
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // added below.
        Context context = activity != null ? activity : reactContext;
        String url = "market://details?id=" + context.getPackageName();
        Log.e("地址==", url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @ReactMethod
    public void getVersion(Promise promise) {
        // Starts empty so that a failed lookup, such as NameNotFoundException, still resolves the
        // promise with "" instead of rejecting it.
        String version = "";
        try {
            PackageManager manager = reactContext.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(reactContext.getPackageName(), 0);
            version = info.versionName;
            reactContext.getPackageManager().getPackageInfo(reactContext.getPackageName(), 0);
            Log.e("APP版本号：", version);
            promise.resolve(version);
        } catch (Exception e) {
            e.printStackTrace();
            promise.resolve(version);
        }
    }

    @Override
    public String getName() {
        return "OpenAppMarket";
    }

}
