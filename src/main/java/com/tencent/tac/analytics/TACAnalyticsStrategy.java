package com.tencent.tac.analytics;

/**
 * When analytics reports are sent. The names are MTA's StatReportStrategy names; the order gives the "strategy"
 * ordinal of the settings.
 */
public enum TACAnalyticsStrategy {
    INSTANT, ONLY_WIFI, BATCH, APP_LAUNCH, DEVELOPER, PERIOD, ONLY_WIFI_NO_CACHE
}
