/*
 * Starts crash reporting through CrashReport once the app's device ID task has completed, then
 * exposes thin wrappers over CrashReport and BuglyLog for user data, scene tags, caught exceptions
 * and logs. start defers to startCrashReport, which reads the "crash" TACCrashOptions, builds a
 * UserStrategy, initializes CrashReport and marks the service active. The isActive flag makes
 * start a no-op once it has succeeded, while an early return leaves the service inactive so a
 * later start can try again. The singleton also keeps the app's TACCrashHandleCallback for the
 * crash-time adapter.
 */
package com.tencent.tac.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import bolts.Continuation;
import bolts.Task;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.tac.TACApplication;
import com.tencent.tac.TACBaseService;
import com.tencent.tac.option.TACApplicationOptions;

import java.util.Map;
import java.util.Set;

public class TACCrashService extends TACBaseService {
    /**
     * Created eagerly with the class and returned by getInstance; the private constructor keeps it
     * the only instance.
     */
    private static TACCrashService instance = new TACCrashService();
    private TACCrashHandleCallback handleCallback;

    public static TACCrashService getInstance() {
        return instance;
    }

    private TACCrashService() {
    }

    public void start(@NonNull final Context context) {
        // Only the application context is captured, so the deferred task does not hold on to the
        // caller's context, such as an Activity.
        final Context appContext = context.getApplicationContext();
        // The task's result is ignored; startCrashReport reads the device ID again from
        // TACApplication.
        TACApplication.continueWhenDeviceIdCompleteOnUiThread(new Continuation<String, Void>() {
            public Void then(Task<String> task) throws Exception {
                TACCrashService.this.startCrashReport(appContext);
                return null;
            }
        });
    }

    private void startCrashReport(@NonNull Context context) {
        if (!isActive()) {
            TACApplicationOptions applicationOptions = TACApplication.options();
            if (applicationOptions == null) {
                QCloudLogger.w("tacApp", "TACApplicationOptions is Null. Crash Service cannot work !");
                return;
            }
            TACCrashOptions options = (TACCrashOptions) applicationOptions.sub("crash");
            String appId = options.getAppId();
            if (TextUtils.isEmpty(appId)) {
                QCloudLogger.w("tacApp", "No valid AppId. Crash Service cannot work !");
                return;
            }
            // A non-empty ID gets a prefix, so abc becomes TCUD-abc; a null or empty ID is left as
            // it is and is not set on the strategy.
            String deviceId = TACApplication.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = "TCUD-" + deviceId;
            }
            if (options.isUploadConsoleLogEnabled()) {
                QCloudLogger.addAdapter(new BuglyLogAdapter());
            }
            QCloudLogger.d("tacApp", "Crash set appId = %s, deviceId = %s, userId = %s", appId, deviceId, TACApplication.getCurrentUserId());
            // All strategy fields are set before initCrashReport consumes the strategy.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setRecordUserInfoOnceADay(options.isRecordUserInfoOnceADay());
            strategy.setAppReportDelay(options.getReportDelay());
            strategy.setEnableNativeCrashMonitor(options.isNativeCrashMonitor());
            strategy.setEnableANRCrashMonitor(options.isAnrCrashMonitor());
            strategy.setEnableUserInfo(options.isEnableUserInfo());
            if (!TextUtils.isEmpty(deviceId)) {
                strategy.setDeviceID(deviceId);
            }
            // Kept in a field that the adapter below reads at crash time. Both adapter methods
            // synchronize on the adapter, so concurrent crash callbacks reach the app's callback
            // one at a time.
            this.handleCallback = options.getHandleCallback();
            if (this.handleCallback != null) {
                strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                    public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                        return TACCrashService.this.handleCallback.onCrashUploadBinary(crashType, errorType, errorMessage, errorStack);
                    }

                    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                        return TACCrashService.this.handleCallback.onCrashUploadKeyValues(crashType, errorType, errorMessage, errorStack);
                    }
                });
            }
            CrashReport.initCrashReport(context, appId, applicationOptions.isEnableLogging(), strategy);
            // The session interval and the two filters are applied after init; the filter getters
            // are nullable and their values are passed through as they are.
            CrashReport.setSessionIntervalMills(options.getSessionIntervalMills());
            CrashReport.setCrashFilter(options.getCrashFilter());
            CrashReport.setCrashRegularFilter(options.getCrashRegularFilter());
            // The user ID is set here only when non-empty.
            if (!TextUtils.isEmpty(TACApplication.getCurrentUserId())) {
                CrashReport.setUserId(context, TACApplication.getCurrentUserId());
            }
            // Records a fixed string under a fixed key in the BuglySdkInfos preferences; apply
            // writes it asynchronously.
            SharedPreferences.Editor edit = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE).edit();
            edit.putString("f490ee55bd", "1.3.1");
            edit.apply();
            setActive(true);
            QCloudLogger.i("tacApp", "Crash Service starts successfully ! ");
        }
    }

    /**
     * The user data and scene tag methods pass straight to CrashReport, keep nothing in this class
     * and do not check isActive.
     */
    public void setUserSceneTag(@NonNull Context context, int sceneTag) {
        CrashReport.setUserSceneTag(context, sceneTag);
    }

    public int getUserSceneTag(@NonNull Context context) {
        return CrashReport.getUserSceneTagId(context);
    }

    public void putUserData(@NonNull Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    @Nullable
    public String getUserData(@NonNull Context context, String key) {
        return CrashReport.getUserData(context, key);
    }

    @Nullable
    public String removeUserData(@NonNull Context context, String key) {
        return CrashReport.removeUserData(context, key);
    }

    @Nullable
    public Set<String> getAllUserDataKeys(@NonNull Context context) {
        return CrashReport.getAllUserDataKeys(context);
    }

    public int getUserDataSize(@NonNull Context context) {
        return CrashReport.getUserDatasSize(context);
    }

    /**
     * Unlike the start path, this forwards the ID even when it is null or empty.
     */
    protected void onUserIdChanged(@NonNull Context context, @Nullable String userId) {
        CrashReport.setUserId(context, userId);
    }

    /**
     * Passes true as the second argument to CrashReport.setJavascriptMonitor and returns its
     * boolean result.
     */
    public boolean setJavascriptMonitor(@NonNull WebView webView) {
        return CrashReport.setJavascriptMonitor(webView, true);
    }

    public boolean isLastSessionCrash() {
        return CrashReport.isLastSessionCrash();
    }

    public void postCatchedException(@NonNull Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    /**
     * A null level makes the enum switch throw NullPointerException; every non-null level has its
     * own case, so default is never reached.
     */
    public void log(@NonNull TACCrashLogLevel level, @NonNull String tag, @NonNull String message) {
        switch (level) {
            case VERBOSE:
                BuglyLog.v(tag, message);
                return;
            case DEBUG:
                BuglyLog.d(tag, message);
                return;
            case INFO:
                BuglyLog.i(tag, message);
                return;
            case WARN:
                BuglyLog.w(tag, message);
                return;
            case ERROR:
                BuglyLog.e(tag, message);
                return;
            default:
                return;
        }
    }
}
