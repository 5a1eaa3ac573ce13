package com.tencent.tac.messaging;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text类型推送消息
 */
public class TACMessagingText {

    private String title;

    private String content;

    private Map<String, String> customContent;

    private String extra; // Keep the original data as extra

    TACMessagingText(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = parseCustomContent(customContent);
        this.extra = customContent;
    }

    /**
     * @return messaging text's title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return messaging text's content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return messaging text's customContent, a json-object with <b>String</b> key-values
     */
    public Map<String, String> getCustomContent() {
        return customContent;
    }

    /**
     * {@link TACMessagingText} is designed to delivery text, this
     * <code>extra</code> is the cached data source for this {@link TACMessagingText} instance.
     *
     * @return cached string (a json String) with no format validating.
     */
    public String getExtra() {
        return extra;
    }

    private Map<String, String> parseCustomContent(String customContent) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(customContent)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(customContent);
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                result.put(key, jsonObject.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return "TACMessagingText [title=" + getTitle() + ", content=" + getContent() + ", customContent=" + getCustomContent() + ", extra=" + extra + "]";
    }
}
