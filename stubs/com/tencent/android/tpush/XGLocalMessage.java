// Stand-in for XG push (com.tencent.android.tpush): a local notification's settings, posted by
// XGPushManager.addLocalNotification.
package com.tencent.android.tpush;

import org.json.JSONObject;

import java.util.HashMap;

public class XGLocalMessage {
    private long expirationTimeMs;
    private int type = 1;
    private String title;
    private String content;
    private String date;
    private String hour;
    private String min;
    private long builderId;
    private int ring = 1;
    private int vibrate = 1;
    private int lights = 1;
    private int style_id;
    private String ring_raw;
    private String icon_res;
    private String small_icon;
    private int action_type = 1;
    private String activity;
    private String url;
    private String intent;
    private String packageDownloadUrl;
    private String packageName;
    private int notificationId;
    private long msgId;
    private String custom_content;
    private long busiMsgId;

    public long getExpirationTimeMs() {
        return expirationTimeMs;
    }

    public void setExpirationTimeMs(long expirationTimeMs) {
        this.expirationTimeMs = expirationTimeMs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public long getBuilderId() {
        return builderId;
    }

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public int getRing() {
        return ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public int getLights() {
        return lights;
    }

    public void setLights(int lights) {
        this.lights = lights;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public String getRing_raw() {
        return ring_raw;
    }

    public void setRing_raw(String ring_raw) {
        this.ring_raw = ring_raw;
    }

    public String getIcon_res() {
        return icon_res;
    }

    public void setIcon_res(String icon_res) {
        this.icon_res = icon_res;
    }

    public String getSmall_icon() {
        return small_icon;
    }

    public void setSmall_icon(String small_icon) {
        this.small_icon = small_icon;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getPackageDownloadUrl() {
        return packageDownloadUrl;
    }

    public void setPackageDownloadUrl(String packageDownloadUrl) {
        this.packageDownloadUrl = packageDownloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setCustomContent(HashMap<String, Object> customContent) {
        this.custom_content = new JSONObject(customContent).toString();
    }

    public String getCustom_content() {
        return custom_content;
    }

    public long getBusiMsgId() {
        return busiMsgId;
    }
}
