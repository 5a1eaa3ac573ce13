/*
 * Runs the push service as one shared instance: start reads the access id and key, sets up any
 * vendor channels from manifest meta-data, then registers the device, bound to the current user id
 * when one exists. Every account change goes through updateAccount, where the volatile operating
 * flag allows only one register, bind, delete or unregister call at a time. Each asynchronous
 * callback clears that flag, records account and active state on success, and then applies any
 * user id change skipped meanwhile.
 */
package com.tencent.tac.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.tac.TACApplication;
import com.tencent.tac.TACBaseService;

public class TACMessagingService extends TACBaseService {

    private static final TACMessagingService instance = new TACMessagingService();

    private String account;
    private volatile boolean operating = false;

    private TACMessagingService() {
    }

    public static TACMessagingService getInstance() {
        return instance;
    }

    public void start(@NonNull Context context) {
        context = context.getApplicationContext();

        TACMessagingOptions options = (TACMessagingOptions) TACApplication.options().sub("messaging");
        String appId = options.getAppId();
        String appKey = options.getAppKey();
        if (!TextUtils.isEmpty(appId)) {
            // Long.parseLong throws NumberFormatException for an appId that is not a decimal
            // number, which ends start before any push setup.
            XGPushConfig.setAccessId(context, Long.parseLong(appId));
        } else {
            QCloudLogger.w("tacApp", "No valid Access Id. Messaging Service cannot work !");
            return;
        }

        if (!TextUtils.isEmpty(appKey)) {
            XGPushConfig.setAccessKey(context, appKey);
        } else {
            QCloudLogger.w("tacApp", "No valid Access Key. Messaging Service cannot work !");
            return;
        }

        QCloudLogger.d("tacApp", "Messaging set appId = %s", appId);

        // 再开始注册时，先检查是否应该开启厂商推送
        configureVendorPush(context);

        if (TACApplication.options().isEnableLogging()) {
            XGPushConfig.enableDebug(context, true);
        }
        // A null current user id leads to a plain registerPush inside updateAccount; a non-empty
        // one leads to bindAccount.
        updateAccount(context, TACApplication.getCurrentUserId());
    }

    private void configureVendorPush(@NonNull Context context) {
        // 厂商推送配置从 AndroidManifest.xml 的 <meta-data> 读取，值的第一个字符是前缀，使用时去掉
        String xiaomiAppId = "";
        String xiaomiAppKey = "";
        String meizuAppId = "";
        String meizuAppKey = "";

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        if (packageManager != null) {
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Stays -1 when the manifest could not be read; Bundle.getInt also gives 0 for an absent
        // key, and both fail the > 0 test, so Huawei then does not enable vendor push.
        int huaweiAppId = -1;
        if (applicationInfo != null) {
            // Example: a meta-data value "x123" is stored as "123"; a missing key returns null,
            // which skips the strip and leaves the id empty.
            xiaomiAppId = getBundleString(applicationInfo.metaData, "com.message.xiaomi.appid");
            if (!TextUtils.isEmpty(xiaomiAppId)) {
                xiaomiAppId = xiaomiAppId.substring(1);
            }
            xiaomiAppKey = getBundleString(applicationInfo.metaData, "com.message.xiaomi.appkey");
            if (!TextUtils.isEmpty(xiaomiAppKey)) {
                xiaomiAppKey = xiaomiAppKey.substring(1);
            }

            meizuAppId = getBundleString(applicationInfo.metaData, "com.message.meizu.appid");
            if (!TextUtils.isEmpty(meizuAppId)) {
                meizuAppId = meizuAppId.substring(1);
            }

            meizuAppKey = getBundleString(applicationInfo.metaData, "com.message.meizu.appkey");
            if (!TextUtils.isEmpty(meizuAppKey)) {
                meizuAppKey = meizuAppKey.substring(1);
            }

            huaweiAppId = getBundleInt(applicationInfo.metaData, "com.huawei.hms.client.appid");

        }


        // Vendor push is switched on if any of Huawei, Xiaomi or Meizu is configured; Xiaomi and
        // Meizu each need both id and key before their values are passed on.
        boolean enableVendor = false;

        if (huaweiAppId > 0) {
            QCloudLogger.d("tacApp", "huawei appid is " + huaweiAppId);
            enableVendor = true;
        }

        if (!TextUtils.isEmpty(xiaomiAppId) && !TextUtils.isEmpty(xiaomiAppKey)) {
            QCloudLogger.d("tacApp", "xiaomi appid is %s", xiaomiAppId);
            XGPushConfig.setMiPushAppId(context, xiaomiAppId);
            XGPushConfig.setMiPushAppKey(context, xiaomiAppKey);
            enableVendor = true;
        }
        if (!TextUtils.isEmpty(meizuAppId) && !TextUtils.isEmpty(meizuAppKey)) {
            QCloudLogger.d("tacApp", "meizu appid is %s", meizuAppId);
            XGPushConfig.setMzPushAppId(context, meizuAppId);
            XGPushConfig.setMzPushAppKey(context, meizuAppKey);
            enableVendor = true;
        }
        if (enableVendor) {
            QCloudLogger.i("tacApp", "Messaging enable vendor push channel.");
            XGPushConfig.enableOtherPush(context, true);
        }
    }

    /**
     * With no meta-data bundle this returns "c", which the one-character strip in
     * configureVendorPush turns into an empty string, so that vendor counts as unconfigured.
     */
    private String getBundleString(Bundle bundle, String key) {
        if (bundle != null) {
            return bundle.getString(key);
        } else {
            return "c";
        }
    }

    private int getBundleInt(Bundle bundle, String key) {
        if (bundle != null) {
            try {
                return bundle.getInt(key);
            } catch (ClassCastException e) {
                QCloudLogger.i("tacApp", e.getMessage());
            }
        }
        return -1;
    }

    /**
     * 运行时, userId发生改变, 通知关注 userId 的服务进行更新
     */
    @Override
    protected void onUserIdChanged(@NonNull Context context, @NonNull String userId) {
        updateAccount(context, userId);
    }

    /**
     * @param newAccount maybe null, 当前认为用户id可以作为信鸽的注册账号
     */
    private synchronized void updateAccount(Context context, String newAccount) {
        // Calls made while an operation is running are dropped; updateToCurrentUserId re-runs the
        // latest user id once that operation's callback fires.
        if (operating) {
            return;
        }
        // While inactive the change test is skipped, so every call registers again. While active,
        // going from account "alice" to null sets changed and deletes the account; "alice" to
        // "alice", or null to null, returns early.
        if (isActive()) {
            boolean changed = (account != null && !account.equals(newAccount))
                    || (newAccount != null && !newAccount.equals(account));
            if (!changed) {
                return;
            }
        }

        XGIOperateCallback callback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                QCloudLogger.i("tacApp", "Messaging register success, code is %d, token is %s", flag, data);
                updateAccountState(newAccount, true);
                updateToCurrentUserId(context, newAccount);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                QCloudLogger.w("tacApp", "Messaging register failed, code is %d, message is %s", errCode, msg);
                resetOperating();
                updateToCurrentUserId(context, newAccount);
            }
        };
        // Set before the asynchronous call, so a second updateAccount or a stop that arrives
        // before the callback returns early.
        operating = true;
        // A known account with no new one deletes the account, any non-empty new account is bound,
        // and otherwise the device registers without an account.
        if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(newAccount)) {
            QCloudLogger.i("tacApp", "Messaging is deleting Account: " + account);
            XGPushManager.delAccount(context, account, callback);
        } else if (!TextUtils.isEmpty(newAccount)) {
            QCloudLogger.i("tacApp", "Messaging is binding with account: " + newAccount);
            XGPushManager.bindAccount(context, newAccount, callback);
        } else {
            QCloudLogger.i("tacApp", "Messaging is registering.");
            XGPushManager.registerPush(context, callback);
        }

    }

    /**
     * A user id change that arrived while an operation was running was skipped: applies the current user id once
     * that operation ends, unless it is the account the operation was for.
     */
    private void updateToCurrentUserId(Context context, String doneAccount) {
        // It runs after the callback has already cleared operating, so the re-run is not blocked
        // by the operation that just ended; TextUtils.equals treats null and null as equal.
        String current = TACApplication.getCurrentUserId();
        if (!TextUtils.equals(current, doneAccount)) {
            updateAccount(context, current);
        }
    }

    private synchronized void resetOperating() {
        operating = false;
    }

    /**
     * Clears operating in the same synchronized step that records the account and active state, so
     * the next updateAccount sees all three together.
     */
    private synchronized void updateAccountState(String newAccount, boolean active) {
        account = newAccount;
        setActive(active);
        operating = false;
    }

    public synchronized void stop(@NonNull Context context) {
        context = context.getApplicationContext();
        // Unregisters only when active and idle. Success clears the account and marks the service
        // inactive, so a later updateAccount registers again; failure keeps the current state.
        if (operating || !isActive()) {
            return;
        }
        operating = true;
        XGPushManager.unregisterPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                QCloudLogger.i("tacApp", "TACMessagingService unregister success, code is %d, token is %s", flag, data);
                updateAccountState(null, false);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                QCloudLogger.w("tacApp", "TACMessagingService unregister failed, code is %d, message is %s", errCode, msg);
                resetOperating();
            }
        });
    }

    public void addNotificationBuilder(@NonNull Context context, int notificationBuilderId, @NonNull TACMessagingNotificationBuilder builder) {
        context = context.getApplicationContext();
        // Ids outside 1 to 4096 inclusive, such as 0 or 4097, throw RuntimeException before
        // anything reaches the push library.
        if (notificationBuilderId < 1 || notificationBuilderId > 4096) {
            throw new RuntimeException("notificationBuilderId must between 1 ~ 4096");
        }
        XGPushManager.setPushNotificationBuilder(context, notificationBuilderId, builder.getPushBuilder());
    }

    /**
     * 本地消息推送
     */
    public long addLocalNotification(@NonNull Context context, @NonNull TACMessagingLocalMessage msg) {
        context = context.getApplicationContext();
        long localNotify = XGPushManager.addLocalNotification(context, msg.getLocalMessage());
        // Only results below -100 are negated, so -150 becomes 150, while -100 and anything above
        // it are returned unchanged.
        if (localNotify < -100) {
            localNotify = -localNotify;
        }
        return localNotify;
    }

    /**
     * 判断通知栏是否开启
     */
    public boolean isNotificationEnable(@NonNull Context context) {
        context = context.getApplicationContext();
        return XGPushManager.isNotificationOpened(context);
    }

    /**
     * 获取token
     *
     * @return 一个 {@link TACMessagingToken}
     */
    public TACMessagingToken getToken() {
        // Same singleton that TACMessagingReceiver updates on register broadcasts.
        return TACMessagingToken.getInstance();
    }

}
