/*
 * Wraps the stat library as a TACKit service: a lazily created singleton that, on start, copies
 * TACAnalyticsOptions into StatConfig, initializes the hybrid WebView handler and starts
 * StatService with the app key. Starting marks the service active, which registers it with
 * TACApplication so that later user-id changes reach StatConfig through onUserIdChanged. The
 * remaining methods forward page, event, timing, network and user-property calls to StatService,
 * turning a TACAnalyticsEvent into the key-value or plain variant depending on whether it has
 * properties.
 */
package com.tencent.tac.analytics;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.qcloud.core.logger.QCloudLogger;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.hybrid.StatHybridHandler;
import com.tencent.tac.TACApplication;
import com.tencent.tac.TACBaseService;
import com.tencent.tac.option.TACApplicationOptions;

import java.util.Enumeration;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics 服务可用来上报用户事件参数和设备参数。发送方式可在初始化 TACApplicationOptions 中配置 <br>
 * 配置文件中的 Service Name 取名为 "analytics" <br>
 */

public class TACAnalyticsService extends TACBaseService {

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private volatile static TACAnalyticsService instance;

    private TACAnalyticsService() {

    }

    @NonNull
    public static TACAnalyticsService getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops a second
        // creation by a thread that waited on the class lock.
        if (instance == null) {
            synchronized (TACAnalyticsService.class) {
                if (instance == null) {
                    instance = new TACAnalyticsService();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onUserIdChanged(@NonNull Context context, @Nullable String userId) {
        // TACApplication calls this for every user-id change, including null, passing its stored
        // application context.
        StatConfig.setCustomUserId(context, userId);
    }

    /**
     * 启动上报组件, 必须调用该方法, 否则事件不上报 <br>
     * 注意: 服务已启动时重复调用不会重置参数 <br>
     *
     */
    @SuppressWarnings("ConstantConditions")
    public void start(@NonNull Context context) {
        // Once the service is active, repeated calls return here, so changed options are not
        // applied again.
        if (this.isActive()) return;
        TACApplicationOptions commonOptions = TACApplication.options();
        if (commonOptions == null) {
            QCloudLogger.w(TACApplication.TAG, "TACApplicationOptions is Null. Analytics Service cannot work !");
            return;
        }
        // The analytics section must exist and must be a TACAnalyticsOptions, since appKey is read
        // from it right away.
        TACAnalyticsOptions options = (TACAnalyticsOptions) commonOptions.sub("analytics");
        // Without an app key nothing is configured and the service stays inactive, so a later call
        // to start runs the whole setup again.
        if (TextUtils.isEmpty(options.appKey)) {
            QCloudLogger.w(TACApplication.TAG, "No valid AppKey. Analytics Service cannot work !");
            return;
        }
        // The application context is passed because applyConfig casts it to Application to
        // register lifecycle callbacks.
        applyConfig(options, commonOptions, context.getApplicationContext());
        initHybridHandler(context);
        try {
            StatService.startStatService(context, options.appKey, "3.4.7");
            // Reached only if startStatService did not throw; on MtaSDkException the service stays
            // inactive, while the StatConfig values set by applyConfig remain.
            this.setActive(true);
            QCloudLogger.i(TACApplication.TAG, "Analytics Service starts successfully.");
        } catch (MtaSDkException e) {
            e.printStackTrace();
            QCloudLogger.w(TACApplication.TAG, "start Analytics Service failed by : " + e);
        }
    }

    private void initHybridHandler(@NonNull Context context) {
        StatHybridHandler.init(context);
    }

    private void applyConfig(@NonNull TACAnalyticsOptions options, @NonNull TACApplicationOptions commonOptions, @NonNull Context context) {
        QCloudLogger.d(TACApplication.TAG, "Analytics set appKey = %s, channel = %s, userId = %s, strategy = %s", options.appKey, options.channel, TACApplication.getCurrentUserId(), options.strategy.name());
        // Double.valueOf(...).intValue() narrows the long to an int; 30,000 ms stays 30,000.
        StatConfig.setSessionTimoutMillis(Double.valueOf(options.sessionTimeoutMillis).intValue());
        StatConfig.setMaxSendRetryCount(options.maxSendRetryCount);
        StatConfig.setEnableConcurrentProcess(options.multiProcess);
        StatConfig.setDebugEnable(commonOptions.isEnableLogging());
        StatConfig.setEnableSmartReporting(options.smartReporting);
        StatConfig.setMaxReportEventLength(Double.valueOf(options.maxReportEventLength).intValue());
        // Milliseconds become whole minutes by truncation: 10,800,000 ms gives 180, while 90,000
        // ms gives 1.
        StatConfig.setSendPeriodMinutes((int) (options.sendPeriodMillis / 60000L));
        StatConfig.setMaxBatchReportCount(options.minBatchReportCount);
        // The strategy is matched by constant name, so each TACAnalyticsStrategy name must also
        // exist in StatReportStrategy, or valueOf throws IllegalArgumentException.
        StatConfig.setStatSendStrategy(StatReportStrategy.valueOf(options.strategy.name()));
        StatConfig.setMaxParallelTimmingEvents(options.maxParallelTimingEvents);
        StatConfig.setMaxSessionStatReportCount(options.maxSessionStatReportCount);
        StatConfig.setMaxDaySessionNumbers(options.maxDaySessionNumbers);
        StatConfig.setMaxStoreEventCount(options.maxStoreEventCount);
        StatConfig.setAppKey(context, options.appKey);
        StatConfig.setTLinkStatus(options.tlinkEnabled);
        StatConfig.setEnableAutoMonitorActivityCycle(options.autoTrackPageView);
        // A null channel, possible only after setChannel(null), leaves the library's install
        // channel as it is.
        if (null != options.channel) {
            StatConfig.setInstallChannel(context, options.channel);
        }
        // A user id bound before start is applied here; ids bound later arrive through
        // onUserIdChanged once the service is active.
        if (!TextUtils.isEmpty(TACApplication.getCurrentUserId())) {
            StatConfig.setCustomUserId(context, TACApplication.getCurrentUserId());
        }
        StatService.setContext(context.getApplicationContext());
        if (options.autoTrackPageView) {
            // The cast holds because start passes getApplicationContext(), which is the
            // Application object.
            StatService.registerActivityLifecycleCallbacks((Application) context);
        }
    }

    /**
     * 配置当前WebView用于包含Hybrid相关监测字段
     *
     * @param webView
     *            Your WebView Instance
     */
    public void monitorWebViewEvent(@NonNull WebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        StatHybridHandler.initWebSettings(webView.getSettings());
    }

    /**
     * 在WebViewClient的shouldOverrideUrlLoading(WebView view, String url)方法中回调该方法
     *
     * @param webView
     * @param url
     *            accept url or request url
     * @return true to stop webView to execute loadUrl
     */
    public boolean handleWebViewUrl(@NonNull WebView webView, @NonNull String url) {
        return StatHybridHandler.handleWebViewUrl(webView, url);
    }

    /**
     * <strong>如果确定使用X5 webkit的WebView，请务必保证能在主线程调用该方法</strong>
     * <p>
     * 当WebView确定初始化为X5内核时调用该方法。不使用X5内核时请勿加入该调用。
     * </p>
     *
     */
    public void invokeTBSSdkOnUiThread(@NonNull Context context) {
        StatConfig.invokeTBSSdkOnUiThread(context);
    }

    /**
     * 开始一个新的会话, 默认为自动分配的会话
     */
    public void exchangeNewSession(@NonNull Context context) {
        StatService.startNewSession(context);
    }

    /*
     * Pages and events can be tracked automatically after initialization, but
     * if you combine third-party SDK applications, You may need some fine-grained situation
     */

    /**
     * 当某个页面显示时回调该方法进行会话跟踪 <br>
     * <strong>请注意：如果手动使用该接口统计页面，请关闭自动页面统计功能{@link TACAnalyticsOptions#setAutoTrackPageViewEnabled(boolean)}</strong>
     *
     * @param pageName
     *            自定义页面名称
     */
    public void trackPageAppear(@NonNull Context context, @NonNull String pageName) {
        StatService.trackBeginPage(context, pageName);
    }

    /**
     * 当某个页面不可见时回调该方法进行会话跟踪 <br>
     * <strong>请注意：如果手动使用该接口统计页面，请关闭自动页面统计功能{@link TACAnalyticsOptions#setAutoTrackPageViewEnabled(boolean)}</strong>
     *
     * @param pageName
     *            页面名称
     */
    public void trackPageDisappear(@NonNull Context context, @NonNull String pageName) {
        StatService.trackEndPage(context, pageName);
    }

    /**
     * 跟踪一次事件 <br>
     * <strong>请注意：该接口不会跟踪事件执行时间</strong>
     *
     * @param event
     *            在本类中声明的事件 @see TACAnalyticsEvent
     */
    public void trackEvent(@NonNull Context context, @NonNull TACAnalyticsEvent event) {
        if (event == null || context == null) {
            throw new IllegalArgumentException("event or context is null");
        }
        // An event with properties uses the key-value call; otherwise the tag variant runs, and
        // because TACAnalyticsEvent never sets tags, it receives null.
        if (event.getProperties() != null) {
            StatService.trackCustomKVEvent(context, event.getName(), event.getProperties());
        } else {
            StatService.trackCustomEvent(context, event.getName(), event.getTags());
        }
    }

    /**
     * 开始跟踪一次事件执行时间 <br>
     * <strong>请注意：调用事件开始执行跟踪必须相应的调用{@link #trackEventDurationEnd(Context, TACAnalyticsEvent)}， 否则时间跟踪不会生效</strong>
     *
     * @param event
     *            在本类中声明的事件 @see TACAnalyticsEvent
     * @see #trackEventDurationEnd(Context, TACAnalyticsEvent)
     */
    public void trackEventDurationBegin(@NonNull Context context, @NonNull TACAnalyticsEvent event) {
        if (event == null || context == null) {
            throw new IllegalArgumentException("event or context is null");
        }
        // Begin and end choose their StatService variant by the same rule, so passing the same
        // event to both keeps the pair on matching calls.
        if (event.getProperties() != null) {
            StatService.trackCustomBeginKVEvent(context, event.getName(), event.getProperties());
        } else {
            StatService.trackCustomBeginEvent(context, event.getName(), event.getTags());
        }
    }

    /**
     * 结束跟踪一次事件执行时间
     *
     * @param event
     *            在本类中声明的事件
     */
    public void trackEventDurationEnd(@NonNull Context context, @NonNull TACAnalyticsEvent event) {
        if (event == null || context == null) {
            throw new IllegalArgumentException("event or context is null");
        }
        if (event.getProperties() != null) {
            StatService.trackCustomEndKVEvent(context, event.getName(), event.getProperties());
        } else {
            StatService.trackCustomEndEvent(context, event.getName(), event.getTags());
        }
    }

    /**
     * 跟踪一次限时事件
     *
     * @param event
     *            在本类中声明的事件
     * @param time
     *            事件执行的时间, 单位为毫秒
     */
    public void trackEventDuration(@NonNull Context context, @NonNull TACAnalyticsEvent event, long time) {
        if (event == null || context == null) {
            throw new IllegalArgumentException("event or context is null");
        }
        // time is in milliseconds but is passed as whole seconds: 2,500 ms becomes 2, and anything
        // under 1,000 ms becomes 0; the properties are passed even when they are null.
        StatService.trackCustomKVTimeIntervalEvent(context, (int) (time / 1000), event.getName(), event.getProperties());
    }

    /**
     * 发送一次网络异常的数据
     *
     * @param metrics
     *            网络异常的上报实例
     */
    public void trackNetworkMetrics(@NonNull Context context, @NonNull TACNetworkMetrics metrics) {
        if (metrics == null || context == null) {
            throw new IllegalArgumentException("metrics or context is null");
        }
        StatService.reportAppMonitorStat(context, metrics.getMonitor());
    }

    /**
     * 设置自定义用户属性
     *
     * @param properties
     *            自定义用户属性
     */
    public void setUserProperties(@NonNull Context context, @NonNull Properties properties) {
        if (properties == null || context == null) {
            throw new IllegalArgumentException("properties or context is null");
        }
        try {
            JSONObject json = new JSONObject();
            // propertyNames also lists keys from the Properties defaults table, and getProperty
            // returns null for non-String values; JSONObject.put with a null value removes the
            // key, so such entries are left out.
            Enumeration<?> enumeration = properties.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                String value = properties.getProperty(key);
                json.put(key, value);
            }
            StatService.reportCustomProperty(context, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自定义用户属性 <br>
     * <strong>此功能不等同于数据分析后台的统计信息，如果需要数据结果请查看数据分析后台。</strong>
     *
     * @param key
     *            属性 Key
     */
    @Nullable
    public String getCustomProperty(@NonNull Context context, @NonNull String key) {
        return StatConfig.getCustomProperty(context, key);
    }


    /**
     * 获取自定义用户属性 <br>
     * <strong>此功能不等同于数据分析后台的统计信息，如果需要数据结果请查看数据分析后台。</strong>
     *
     * @param key
     *            属性 Key
     * @param defaultValue
     *            默认值
     */
    @Nullable
    public String getCustomProperty(@NonNull Context context, @NonNull String key, @NonNull String defaultValue) {
        return StatConfig.getCustomProperty(context, key, defaultValue);
    }

    public void sendEvents(@NonNull Context context, int retry) {
        // retry is passed through unchanged to commitEvents.
        StatService.commitEvents(context, retry);
    }

    public void flushData(@NonNull Context context) {
        StatService.flushDataToDB(context);
    }
}
