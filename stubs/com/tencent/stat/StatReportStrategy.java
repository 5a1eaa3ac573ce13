// Stand-in for MTA analytics (com.tencent.stat): when reports are sent (StatService acts on INSTANT; the others wait
// for a batch or an explicit commit).
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, ONLY_WIFI, BATCH, APP_LAUNCH, DEVELOPER, PERIOD, ONLY_WIFI_NO_CACHE
}
