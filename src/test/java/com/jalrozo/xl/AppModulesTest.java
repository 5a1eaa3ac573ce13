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

import com.jalrozo.xl.back.BackRegister;
import com.jalrozo.xl.permission.AccessRightJudgementPackage;
import com.jalrozo.xl.screen.ScreenReactPackage;
import com.jalrozo.xl.screen.SplashScreen;
import com.jalrozo.xl.update.OpenAppMarketRegister;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's own small modules: splash, back key, app market and version, permission checks. */
@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {
    private Activity activity;
    private JavaScript js;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        js = JavaScript.start(activity, new ScreenReactPackage(), new BackRegister(), new OpenAppMarketRegister(),
                new AccessRightJudgementPackage());
    }

    @Test
    public void splashStaysUpUntilJavaScriptHidesIt() {
        SplashScreen.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());

        js.call("SplashScreen", "hide", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void appGoBackgroundMovesTheTaskBack() {
        js.call("BackKeyListener", "appGoBackground", "[]");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void openAppMarketOpensTheAppsPageOrSaysThereIsNoMarket() {
        Application app = activity.getApplication();
        shadowOf(app).checkActivities(true);
        js.call("OpenAppMarket", "openAppMarket", "[]");
        assertEquals("Couldn't launch the market !", ShadowToast.getTextOfLatestToast());

        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.jalrozo.xl"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "StoreActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        js.call("OpenAppMarket", "openAppMarket", "[]");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(market.getData(), sent.getData());

        assertEquals("1.0", js.call("OpenAppMarket", "getVersion", "[]").resolved());
    }

    @Test
    public void permissionChecksResolveOneWhenGrantedElseZero() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS);
        JSONArray answers = new JSONArray();
        for (String check : new String[]{"hasCameraAccessRight", "hasPhotoLibraryAccessRight",
                "hasContactsAccessRight", "hasLocationAccessRight", "hasMicrophoneAccessRight"}) {
            answers.put(js.call("AccessRightJudgementNative", check, "[]").resolved());
        }
        assertEquals("[1,0,1,0,0]", answers.toString());
    }
}
