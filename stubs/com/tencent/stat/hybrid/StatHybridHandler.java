// Stand-in for MTA analytics' hybrid (WebView) support (com.tencent.stat.hybrid): a page reports an event by loading
// tencentmta://event/<name>?<key>=<value>..., which is reported with StatService instead of being loaded.
package com.tencent.stat.hybrid;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.stat.StatService;

import java.util.Properties;

public class StatHybridHandler {
    public static void init(Context context) {
        // nothing to prepare: reports go through StatService
    }

    public static void initWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }

    public static boolean handleWebViewUrl(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        if (!"tencentmta".equals(uri.getScheme()) || !"event".equals(uri.getHost())) {
            return false;
        }
        Properties properties = new Properties();
        for (String key : uri.getQueryParameterNames()) {
            properties.setProperty(key, uri.getQueryParameter(key));
        }
        StatService.trackCustomKVEvent(webView.getContext(), uri.getLastPathSegment(), properties);
        return true;
    }
}
