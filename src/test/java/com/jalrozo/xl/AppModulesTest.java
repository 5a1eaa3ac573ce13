/*
 * Starts the app afresh before each test and drives it through the JavaScript test side: native
 * methods are called as JavaScript calls them, and promise results are awaited with resolved().
 * Robolectric's shadows stand in for the main looper, dialogs, toasts, the package manager and
 * granted permissions. The checks cover the splash dialog and the registered modules at start,
 * moving the task back, opening the store page with and without a current activity, the version,
 * and the permission checks.
 */
package com.jalrozo.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.UIManagerModule;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app's start and its own small modules: splash, back key, app market and version, permission checks. */
@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {
    private Activity activity;
    private JavaScript js;

    @Before
    public void start() {
        // A new MainActivity for each test; js reads the React context of its application.
        activity = JavaScript.launch();
        js = JavaScript.of(activity);
    }

    @Test
    public void appStartsWithTheSplashAndEveryPackagesModulesUntilJavaScriptHidesTheSplash() {
        // Idling the main looper runs the posted work that shows the splash dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        List<String> modules = new ArrayList<>();
        for (NativeModule module : js.context.getCatalystInstance().getNativeModules()) {
            modules.add(module.getName());
        }
        // The native modules in the order the catalyst instance lists them, with UIManager last.
        assertEquals("[TIMNative, ALiPayNative, WeChatPayNative, XGPushManagerNative, ContactInfoModule, IDCardNative, "
                + "OpenInstallNative, BackKeyListener, OpenAppMarket, SplashScreen, AppShortCutUtilNative, "
                + "AccessRightJudgementNative, ThirdPartyLoginNative, UIManager]", modules.toString());
        UIManagerModule ui = (UIManagerModule) js.context.getCatalystInstance().getNativeModule("UIManager");
        assertEquals("RCTPlateIDCamera", ui.resolveViewManager("RCTPlateIDCamera").getName());
        assertEquals("ReactCameraView", ui.resolveViewManager("ReactCameraView").getName());
        // The app is started once, under the key "jalrozo" in root tag 1.
        assertEquals("[\"jalrozo\",{\"rootTag\":1}]", js.calls("AppRegistry", "runApplication").get(0).toString());

        js.call("SplashScreen", "hide", "[]");
        // Hiding runs on the main looper, so it is idled again before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void appGoBackgroundMovesTheTaskBack() {
        js.call("BackKeyListener", "appGoBackground", "[]");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void openAppMarketOpensTheAppsPageEvenWithNoActivityOrSaysThereIsNoMarket() {
        Application app = activity.getApplication();
        // With this, starting an activity that nothing resolves fails, so the first call finds no
        // store and shows the toast.
        shadowOf(app).checkActivities(true);
        js.call("OpenAppMarket", "openAppMarket", "[]");
        assertEquals("Couldn't launch the market !", ShadowToast.getTextOfLatestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.jalrozo.xl"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "StoreActivity";
        // Now a store resolves the market page of the app's package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        js.call("OpenAppMarket", "openAppMarket", "[]");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(market.getData(), sent.getData());
        // With the host destroyed the module has no current activity, so the page is started from
        // the application. That needs FLAG_ACTIVITY_NEW_TASK, and the flags hold that flag alone.
        js.context.onHostDestroy();
        js.call("OpenAppMarket", "openAppMarket", "[]");
        sent = shadowOf(app).getNextStartedActivity();
        assertEquals(market.getData(), sent.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, sent.getFlags());

        assertEquals("1.0", js.call("OpenAppMarket", "getVersion", "[]").resolved());
    }

    @Test
    public void permissionChecksResolveOneWhenGrantedElseZero() {
        // Only camera and contacts are granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS);
        JSONArray answers = new JSONArray();
        for (String check : new String[]{"hasCameraAccessRight", "hasPhotoLibraryAccessRight",
                "hasContactsAccessRight", "hasLocationAccessRight", "hasMicrophoneAccessRight"}) {
            answers.put(js.call("AccessRightJudgementNative", check, "[]").resolved());
        }
        // One answer per check in this order: camera and contacts resolve 1, and the three checks
        // left resolve 0.
        assertEquals("[1,0,1,0,0]", answers.toString());
    }
}
