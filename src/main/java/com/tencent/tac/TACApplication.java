/*
 * Holds process-wide TACKit state: the configured options, the application context, the bound user
 * id, a device id and the list of active services. Configuration happens once, through configure
 * or configureWithOptions; either one, in the main process only, starts device-id resolution,
 * whose Task later lets callers chain work. Services join the list through
 * TACBaseService.setActive, and every user-id or device-id change is pushed to a snapshot of that
 * list by notifyIdChanged. Options, user id and device id are volatile, so reads from other
 * threads see the latest write.
 */
package com.tencent.tac;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import bolts.Continuation;
import bolts.Task;

import com.tencent.mid.api.MidCallback;
import com.tencent.mid.api.MidEntity;
import com.tencent.mid.api.MidService;
import com.tencent.mid.b.g;
import com.tencent.mid.util.Util;
import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.qcloud.core.task.TaskExecutors;
import com.tencent.tac.option.TACApplicationOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * 表示当前 APP 进程的应用。管理者 TACKit 各个服务的生命周期和 deviceId / UserId 的跟踪与通知。
 */

public class TACApplication {

    /**
     * Guarded by synchronizing on the list itself; notifications iterate only over copies of it.
     */
    private static final List<TACBaseService> services = new ArrayList<>(10);
    public static final String TAG = "tacApp";

    private static volatile TACApplicationOptions options;
    private static Context appContext;
    private static volatile String userId;
    private static volatile String deviceId;
    /**
     * Stays null until initDeviceId runs, which happens only when configuration is done in the
     * main process.
     */
    private static Task<String> deviceIdTask;

    // ---- 生命周期 ----

    /**
     * 获取以 TACApplication 方式配置的 Options 对象, 可用于服务对自身 Options 的读取
     *
     * @return TACApplicationOptions
     */
    @Nullable
    public static TACApplicationOptions options() {
        return options;
    }

    /**
     * 以默认的 Options 配置 TACKit, <br>
     * 你可以在任何一个入口方法中调用该方法，如 Activity / Application / IntentService / Worker Thread /
     * ThreadPool ...
     *
     * @param context
     *            对 ApplicationContext 的引用
     */
    public static void configure(@NonNull Context context) {
        // Double-checked locking on the volatile field: the outer check skips the lock once
        // options are set, and the inner check stops a thread that waited on the lock from
        // configuring a second time.
        if (options == null) {
            // Locks the class object, the same monitor the synchronized configureWithOptions uses,
            // so the two entry points cannot both configure.
            synchronized (TACApplication.class) {
                if (options == null) {
                    options = TACApplicationOptions.newDefaultOptions(context);
                    QCloudLogger.i(TAG, "App configures with default options.");
                    // An Application instance is already the application context; anything else,
                    // such as an Activity, is swapped for its application context so that no
                    // short-lived context is held in a static field.
                    if (context instanceof Application) {
                        appContext = context;
                    } else {
                        appContext = context.getApplicationContext();
                    }
                    // Device-id work runs only in the main process, so other processes never get a
                    // deviceIdTask and their continuations are skipped.
                    if (isMainProcess(context)) {
                        initDeviceId();
                    }
                }
            }
        } else {
            QCloudLogger.w(TAG, "App options is already configured yet.");
        }
    }

    /**
     * 以给定的 Options 配置 TACKit
     *
     * @param context
     *            对 ApplicationContext 的引用
     * @param options
     *            应用 Options 对象
     */
    public static synchronized void configureWithOptions(@NonNull Context context, @NonNull TACApplicationOptions options) {
        // The first configuration wins; later calls through either entry point only log a warning
        // and keep the existing options.
        if (TACApplication.options != null) {
            QCloudLogger.w(TAG, "App options is already configured yet.");
            return;
        }
        TACApplication.options = options;
        QCloudLogger.i(TAG, "App configures with given options.");
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        if (isMainProcess(context)) {
            initDeviceId();
        }
    }

    /**
     * The main process is the one whose name equals the package name; for a package "com.app", a
     * process named "com.app:push" with this pid does not match, so the result is false.
     */
    private static boolean isMainProcess(@NonNull Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    // ---- ID 管理 ----

    /**
     * 获取当前 TAC 应用的 ApplicationContext 对象
     *
     * @return ApplicationContext
     */
    @Nullable
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取当前用户的 Id
     *
     * @return Current User Id
     */
    @Nullable
    public static String getCurrentUserId() {
        return userId;
    }

    /**
     * 获取当前设备的 ID
     *
     * @return The Device Id
     */
    @Nullable
    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * 绑定当前用户身份, 传入一个 null 视为解绑
     *
     * @param userId
     *            User Id to bind
     */
    public static void bindUserId(@Nullable String userId) {
        TACApplication.userId = userId;
        // Null or empty reaches services as a user id change too, so they unbind.
        TACApplication.notifyIdChanged(true, TACApplication.userId);
    }

    /**
     * 使用 OpenId 作为当前用户身份
     *
     * @param userId
     *            OpenId used as current user Id
     */
    public static void useOpenId(@NonNull String userId) {
        // Takes a non-null id but uses the same notification path as bindUserId.
        TACApplication.userId = userId;
        TACApplication.notifyIdChanged(true, TACApplication.userId);
    }

    /**
     * 以异步方式获取 DeviceId <br>
     * 如果不需要 DeviceId，则不要使用该方法
     *
     * @param continuation
     *            任务回调
     * @param <T>
     *            返回值类型
     */
    public static <T> void continueWhenDeviceIdCompleteOnUiThread(@NonNull Continuation<String, T> continuation) {
        // With no device-id task, as before configure or outside the main process, the
        // continuation is never run; unlike continueWhenDeviceIdComplete, no executor is passed.
        if (deviceIdTask != null) {
            deviceIdTask.continueWith(continuation);
        }
    }

    /**
     * 以异步方式获取 DeviceId <br>
     * 如果不需要 DeviceId，则不要使用该方法
     *
     * @param continuation
     *            任务回调
     * @param executor
     *            任务回调执行线程
     * @param <T>
     *            返回值类型
     */
    public static <T> void continueWhenDeviceIdComplete(@NonNull Continuation<String, T> continuation,
                                                        @NonNull Executor executor) {
        if (deviceIdTask != null) {
            deviceIdTask.continueWith(continuation, executor);
        }
    }

    // ---- 内部调用 ----

    @SuppressWarnings("WeakerAccess")
    static <T extends TACBaseService> void registerService(@NonNull T service) {
        synchronized (services) {
            // A service already in the list is not added again, so repeated setActive(true) calls
            // still give it a single notification per change.
            if (!services.contains(service)) {
                services.add(service);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    static  <T extends TACBaseService> void unregisterService(@NonNull T service) {
        synchronized (services) {
            services.remove(service);
        }
    }

    private static void notifyIdChanged(boolean userIdChanged, String id) {
        // The list is copied under the lock and the callbacks run outside it, so a service may
        // register or unregister during its callback without disturbing the loop or blocking other
        // threads.
        List<TACBaseService> copy;
        synchronized (services) {
            copy = new ArrayList<>(services);
        }
        for (TACBaseService service : copy) {
            if (userIdChanged) {
                service.onUserIdChanged(appContext, id);
            } else {
                service.onDeviceIdChanged(appContext, id);
            }
        }
    }

    private static void initDeviceId() {
        // Nothing happens without a context or once a device id is set, so the request below
        // starts at most once while deviceId stays non-null.
        if (appContext != null && deviceId == null) {
            deviceId = g.a(appContext).f();
            // When the value obtained through g passes Util.isMidValid, the task completes at once
            // with it and no change notification is sent.
            if (Util.isMidValid(deviceId)) {
                QCloudLogger.i(TAG, "Current device id : " + deviceId);
                deviceIdTask = Task.forResult(deviceId);
            } else {
                // Otherwise the id is requested on the command executor, and services are told the
                // outcome on the UI thread.
                deviceIdTask =
                        Task.call(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                final Object lock = new Object();
                                // 请求 MID 并最多等待 30 秒的回调
                                synchronized (lock) {
                                    MidService.requestMid(appContext, new MidCallback() {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            if (obj instanceof String) {
                                                // A String result is used directly; any other object
                                                // is parsed from its text form to extract the id.
                                                deviceId = (String) obj;
                                            } else {
                                                deviceId = MidEntity.parse(obj.toString()).getMid();
                                            }
                                            synchronized (lock) {
                                                lock.notify();
                                            }
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            synchronized (lock) {
                                                lock.notify();
                                            }
                                        }
                                    });
                                    // Waits at most 30 s, that is 30,000 ms; on timeout the call
                                    // returns whatever deviceId holds at that moment.
                                    lock.wait(TimeUnit.SECONDS.toMillis(30));
                                }
                                return deviceId;
                            }
                        }, TaskExecutors.COMMAND_EXECUTOR)
                                .continueWith(new Continuation<String, String>() {
                                    @Override
                                    public String then(Task<String> task) throws Exception {
                                        // Runs after the request ends, whether it succeeded or
                                        // not, and notifies services with the current deviceId.
                                        QCloudLogger.i(TAG, "Current device id : " + deviceId);
                                        TACApplication.notifyIdChanged(false, deviceId);
                                        // The task result, not the field, is handed on to chained
                                        // continuations; it is null if the call threw.
                                        return task.getResult();
                                    }
                                }, TaskExecutors.UI_THREAD_EXECUTOR);
            }
        }
    }
}
