/*
 * show and hide both post their work to the UI thread. The single static dialog field links them,
 * so hide closes whatever dialog the last show created.
 */
package com.jalrozo.xl.screen;

import android.app.Activity;
import android.app.Dialog;

import com.jalrozo.xl.R;

/**
 * The splash screen: a full-screen dialog put up over the activity as it starts, until JavaScript hides it.
 */
public class SplashScreen {
    private static Dialog mSplashDialog;

    public static void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog if the activity is already finishing, since the dialog would be
                // placed on a window that is being torn down.
                if (!activity.isFinishing()) {
                    mSplashDialog = new Dialog(activity, R.style.SplashTheme);
                    mSplashDialog.setContentView(R.layout.launch_screen);
                    mSplashDialog.setCancelable(false);
                    mSplashDialog.show();
                }
            }
        });
    }

    public static void hide(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
                // Cleared even when nothing was showing, so a repeated hide finds null and does
                // nothing.
                mSplashDialog = null;
            }
        });
    }
}
