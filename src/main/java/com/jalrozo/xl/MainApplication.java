/*
 * Application entry point: it installs MultiDex, exposes a single React Native host with a fixed
 * list of native packages, and prepares shared services at startup. attachBaseContext runs before
 * onCreate, so secondary dex files load before anything else touches their classes. onCreate runs
 * in every process the app starts. It sets up foreground tracking, the shared notification icon,
 * the file helper and the native library loader. OpenInstall and the IM offline-push listener are
 * set up only when the process checks pass. Activities get the host through getReactNativeHost, so
 * all screens share one React instance.
 */
package com.jalrozo.xl;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.qiuxiang.react.baidumap.BaiduMapPackage;
import cn.reactnative.modules.update.UpdatePackage;

import com.example.xmapplication.XMApplication;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.fm.openinstall.OpenInstall;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.kernal.register.IDCardPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.qq.rnsharesdk.MobLoginPackage;
import com.reactnativecomponent.barcode.RCTCapturePackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.jalrozo.openinstall.register.OpenInstallPackage;
import com.jalrozo.push.register.PushReactPackage;
import com.jalrozo.timchat.host.comm.FileUtil;
import com.jalrozo.timchat.register.TIMReactPackage;
import com.jalrozo.timchat.utils.Foreground;
import com.jalrozo.xl.back.BackRegister;
import com.jalrozo.xl.contact.ContactInfoPackage;
import com.jalrozo.xl.login.ThirdPartyLoginNativePackage;
import com.jalrozo.xl.pay.register.PayReactPackage;
import com.jalrozo.xl.permission.AccessRightJudgementPackage;
import com.jalrozo.xl.screen.ScreenReactPackage;
import com.jalrozo.xl.update.OpenAppMarketRegister;
import com.zmxv.RNSound.RNSoundPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.Arrays;
import java.util.List;

import register.PlateIDPackage;

public class MainApplication extends XMApplication implements ReactApplication {
    public static final String TAG = MainApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, not in onCreate. Classes from secondary dex files are not loadable until
        // this call, and onCreate already uses many of them.
        MultiDex.install(this);
    }

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the JS bundle comes from the app's packaged assets
            // instead of a development server, and the dev menu is unavailable.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // JS reaches each native module by the name its package registers. Removing a package
            // from this list makes the JS calls to its modules fail.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new UpdatePackage(),
                    new RNViewShotPackage(),
                    new BaiduMapPackage(),
                    new ReactNativeContacts(),
                    new RCTCapturePackage(),
                    new RNDeviceInfo(),
                    new SvgPackage(),
                    new OrientationPackage(),
                    new ImagePickerPackage(),
                    new TIMReactPackage(),
                    new ReactNativeAudioPackage(),
                    new RNSoundPackage(),
                    new PayReactPackage(),
                    new PushReactPackage(),
                    new ContactInfoPackage(),
                    new IDCardPackage(),
                    new PlateIDPackage(),
                    new OpenInstallPackage(),
                    new BackRegister(),
                    new OpenAppMarketRegister(),
                    new ScreenReactPackage(),
                    new AccessRightJudgementPackage(),
                    new ThirdPartyLoginNativePackage(),
                    new MobLoginPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Entry module name used when fetching from a development server. With developer
            // support off above, the packaged bundle is used instead.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
    /**
     * 判断当前进程是否为主进程
     */
    public boolean isMainProcess() {
        // Finds this process by pid among the running processes. It returns true only when that
        // process's name equals the package name. Example: for package "com.jalrozo.xl", a process
        // named "com.jalrozo.xl:push" yields false. If no entry matches the pid, the result stays
        // false.
        boolean isMainProcess = false;
        int mPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == mPid) {
                isMainProcess = getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return isMainProcess;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These steps run in every process of the app, because only the two blocks below are
        // guarded by process checks.
        Foreground.init(this);
        XMApplication.iconId = R.mipmap.ic_xl;
        FileUtil.initContext(getApplicationContext());
        SoLoader.init(this, false);
        //初始化openInstall
        if (isMainProcess()) {
            // Calls isMainProcess a second time only to build the log text.
            Log.d(TAG, "isMainProcess :" + isMainProcess());
            OpenInstall.init(this);
        }
        //主进程需要提前设置接收离线消息
        if (MsfSdkUtils.isMainProcess(this)) {
            // Uses the IM SDK's own main-process test, not isMainProcess above.
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    Log.d("MyApplication", "recv offline push");
                    // Posts the system notification with the application context and the same icon
                    // assigned to XMApplication.iconId above.
                    notification.doNotify(getApplicationContext(), R.mipmap.ic_xl);
                }
            });
        }
    }

}
