/*
 * Starts the app-level TACKit flow: it configures TACApplication with default options if nothing
 * is configured yet, then waits for device-id resolution before booting services. Each known
 * service class is loaded by reflection and, when its sub-options allow auto start, is started
 * through its static getInstance and start(Context); an app_launched event follows. Services whose
 * classes are absent are skipped without a log.
 */
package com.tencent.tac;

import android.content.Context;
import android.support.annotation.NonNull;

import bolts.Continuation;
import bolts.Task;

import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.tac.option.TACApplicationOptions;
import com.tencent.tac.option.TACServiceOptions;

import java.lang.reflect.InvocationTargetException;

class TACBootstrap {
    /**
     * Each name must be a class with a static no-argument getInstance and an instance
     * start(Context) method, and the segment after "com.tencent.tac." names its options section.
     */
    private static final String serviceClassNames[] = {
            "com.tencent.tac.analytics.TACAnalyticsService",
            "com.tencent.tac.crash.TACCrashService",
            "com.tencent.tac.messaging.TACMessagingService"
    };

    static void launch(@NonNull final Context context) {
        if (TACApplication.options() == null) {
            configureApplication(context);
        }
        // Runs only if a device-id task exists, and only after it completes; without the task,
        // services are never booted here.
        TACApplication.continueWhenDeviceIdCompleteOnUiThread(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) throws Exception {
                // Context and options are read again when the callback runs rather than captured,
                // and both must be non-null for anything to start.
                Context context = TACApplication.getAppContext();
                TACApplicationOptions options = TACApplication.options();
                if (context != null && options != null) {
                    bootServices(context, options);
                    TACAppTracker.onAppLaunched(context);
                }
                return null;
            }
        });
    }

    private static void configureApplication(@NonNull Context context) {
        TACApplication.configure(context);
    }

    private static void bootServices(@NonNull Context context, @NonNull TACApplicationOptions options) {
        for (String className : serviceClassNames) {
            try {
                // "com.tencent.tac.analytics.TACAnalyticsService" becomes
                // "analytics.TACAnalyticsService", and its first dot-separated part, "analytics",
                // is the options key; a null result skips the service with no log.
                TACServiceOptions serviceOptions = options.sub(className.replace("com.tencent.tac.", "").split("\\.")[0]);
                if (serviceOptions != null) {
                    if (serviceOptions.isAutoStart()) {
                        Class classObject = Class.forName(className);
                        // Invoking with a null target works because getInstance is static.
                        Object serviceInstance = classObject.getDeclaredMethod("getInstance").invoke(null);
                        classObject.getDeclaredMethod("start", Context.class).invoke(serviceInstance, context);
                        QCloudLogger.i(TACApplication.TAG, "Boot Up : " + className);
                    } else {
                        QCloudLogger.i(TACApplication.TAG, "AutoStart " + className + " is Disabled.");
                    }
                }
            } catch (ClassNotFoundException e) {
                // 未集成的服务直接跳过
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                QCloudLogger.w(TACApplication.TAG, "启动 " + className + " 失败 : " + e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                QCloudLogger.w(TACApplication.TAG, "启动 " + className + " 失败 : " + e);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                QCloudLogger.w(TACApplication.TAG, "启动 " + className + " 失败 : " + e);
            } catch (Exception e) {
                e.printStackTrace();
                QCloudLogger.w(TACApplication.TAG, "启动 " + className + " 失败 : " + e);
            }
        }
    }
}
