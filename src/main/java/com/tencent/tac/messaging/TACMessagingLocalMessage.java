/*
 * Describes a local notification to schedule on the device by writing every setting straight into
 * one wrapped XGLocalMessage, so this class keeps no state of its own beside it. Enum arguments
 * are stored as their numeric codes and boolean switches as 1 or 0. The settings reach the push
 * library only through getLocalMessage, which TACMessagingService.addLocalNotification reads when
 * it schedules the message.
 */
package com.tencent.tac.messaging;

import android.text.TextUtils;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.tac.messaging.type.MessageType;
import com.tencent.tac.messaging.type.NotificationActionType;
import com.tencent.tac.messaging.type.NotificationTime;

import java.util.HashMap;

/**
 * 
 * 本地推送消息
 */
public class TACMessagingLocalMessage {
	
    /**
     * Created with the instance and never replaced, so every getter and setter here works on this
     * one backing object.
     */
    private XGLocalMessage localMessage = new XGLocalMessage();
    
    /**
     * Package-private hand-off used by TACMessagingService.addLocalNotification; it returns the
     * live wrapped object, so later setter calls on this class still change that same object.
     */
    XGLocalMessage getLocalMessage() {
        return localMessage;
    }
    
    /**
     * 获取消息过期的绝对时间（以毫秒为单位）。
     */
    public long getExpirationTimeMs() {
        return localMessage.getExpirationTimeMs();
    }

    /**
     * 设置消息过期的绝对时间(以毫秒为单位）。
     */
    public void setExpirationTimeMs(long expirationTimeMs) {
        localMessage.setExpirationTimeMs(expirationTimeMs);
    }

    /**
     * 获取消息类型。
     */
    public int getType() {
        return localMessage.getType();
    }

    /**
     * 设置消息类型。
     * @see MessageType
     */
    public void setType(MessageType type) {
        // Stores the enum's numeric code, which is why getType returns an int rather than a
        // MessageType; a null type throws NullPointerException here.
        localMessage.setType(type.getCode());
    }

    /**
     * 获取标题。
     */
    public String getTitle() {
        return localMessage.getTitle();
    }

    /**
     * 设置标题。
     */
    public void setTitle(String title) {
        localMessage.setTitle(title);
    }

    /**
     * 获取内容。
     */
    public String getContent() {
        return localMessage.getContent();
    }

    /**
     * 设置内容。
     */
    public void setContent(String content) {
        localMessage.setContent(content);
    }

    /**
     * 设置自定义键值信息。
     */
    public void setCustomContent(HashMap map) {
        // The map is handed to the wrapped message as given; getCustomContent reads back a String,
        // not this map.
        localMessage.setCustomContent(map);
    }

    /**
     * 获取自定义字符串信息。
     */
    public String getCustomContent() {
        return localMessage.getCustom_content();
    }

    /**
     * 设置推送时间。
     */
    public void setNotificationTime(NotificationTime time) {
        // Copies only the non-empty parts of the time, so a NotificationTime with just a date set
        // leaves any hour and minute already stored untouched; a null time throws
        // NullPointerException on the first call.
        String date = time.getDate();
        if (!TextUtils.isEmpty(date)) {
            localMessage.setDate(date);
        }
        String hour = time.getHour();
        if (!TextUtils.isEmpty(hour)) {
            localMessage.setHour(hour);
        }
        String min = time.getMinute();
        if (!TextUtils.isEmpty(min)) {
            localMessage.setMin(min);
        }
    }

    /**
     * 获取自定义样式Id。
     */
    public long getBuilderId() {
        return localMessage.getBuilderId();
    }

    /**
     * 设置通知样式。
     */
    public void setBuilderId(long builderId) {
        localMessage.setBuilderId(builderId);
    }

    /**
     * 设置是否启用响铃。
     */
    public void enableRing(boolean enable) {
        // Encodes the flag as 1 for on and 0 for off in the wrapped message.
        if (enable) {
            localMessage.setRing(1);
        } else {
            localMessage.setRing(0);
        }
    }
    
    /**
     * 返回是否启用响铃。
     */
    public boolean isEnableRing() {
        // Only a stored value of exactly 1 counts as enabled; any other number reads as false.
        return localMessage.getRing() == 1;
    }
    
    /**
     * 设置是否启用震动。
     */
    public void enableVibrate(boolean enable) {
        if (enable) {
            localMessage.setVibrate(1);
        } else {
            localMessage.setVibrate(0);
        }
    }
    
    /**
     * 返回是否启用震动。
     */
    public boolean isEnableVibrate() {
        // Same rule as isEnableRing: only a stored 1 means enabled.
        return localMessage.getVibrate() == 1;
    }
    
    /**
     * 设置是否开启呼吸灯。
     */
    public void enableLights(boolean enable) {
        // Encodes the flag as 1 or 0, like the ring and vibrate switches.
        if (enable) {
            localMessage.setLights(1);
        } else {
            localMessage.setLights(0);
        }
    }
    
    /**
     * 返回是否开启呼吸灯。
     */
    public int isEnableLights() {
        // Unlike the other switches this returns the stored int as is, so callers see 1 after
        // enableLights(true) and 0 after enableLights(false).
        return localMessage.getLights();
    }
    
    /**
     * 自定义样式Id。
     */
    public void setStyleId(int styleId) {
        localMessage.setStyle_id(styleId);
    }
    
    public int getStyleId() {
        return localMessage.getStyle_id();
    }

    /**
     * 铃声名。
     */
    public void setRingRaw(String ring_raw) {
        localMessage.setRing_raw(ring_raw);
    }
    
    public String getRingRaw() {
        return localMessage.getRing_raw();
    }

    /**
     * 图标资源。
     */
    public void setIconRes(String icon_res) {
        localMessage.setIcon_res(icon_res);
    }
    
    public String getIconRes() {
        return localMessage.getIcon_res();
    }

    /**
     * 小图标。
     */
    public void setSmallIcon(String small_icon) {
        localMessage.setSmall_icon(small_icon);
    }
    
    public String getSmallIcon() {
        return localMessage.getSmall_icon();
    }

    /**
     * 设置点击后动作。
     * @see NotificationActionType
     */
    public void setActionType(NotificationActionType type) {
        // Stores the enum's code; getActionType returns that int rather than the enum.
        localMessage.setAction_type(type.getCode());
    }
    
    /**
     * 获取设置后点击动作
     */
    public int getActionType() {
        return localMessage.getAction_type();
    }

    /**
     * 设置通知的自定义Activity。
     */
    public void setActivity(String activity) {
        localMessage.setActivity(activity);
    }
    
    public String getActivity() {
        return localMessage.getActivity();
    }

    /**
     * 设置通知的url地址。
     */
    public void setUrl(String url) {
        localMessage.setUrl(url);
    }
    
    public String getUrl() {
        return localMessage.getUrl();
    }

    public void setIntent(String intent) {
        localMessage.setIntent(intent);
    }
    
    public String getIntent() {
        return localMessage.getIntent();
    }

    /**
     * 设置通知自定义target包下载地址。
     */
    public void setPackageDownloadUrl(String packageDownloadUrl) {
        localMessage.setPackageDownloadUrl(packageDownloadUrl);
    }
    
    public String getPackageDownloadUrl() {
        return localMessage.getPackageDownloadUrl();
    }

    /**
     * 设置通知自定义target的application包名。
     */
    public void setPackageName(String packageName) {
        localMessage.setPackageName(packageName);
    }
    
    public String getPackageName() {
        return localMessage.getPackageName();
    }
    
    /**
     * 获取通知的Id。
     */
    public int getNotificationId() {
        return localMessage.getNotificationId();
    }

    /**
     * 设置通知的Id。​
     */
    public void setNotificationId(int notificationId) {
        localMessage.setNotificationId(notificationId);
    }

    /**
     * 设置本地推送信息id。​
     */
    public void setMsgId(long msgId) {
    	localMessage.setMsgId(msgId);
    }
    
    public long getMsgId() {
    	return localMessage.getMsgId();
    }
    
    @Override
    public String toString() {
        // Also prints the date, hour, min and busiMsgId read from the wrapped message, which have
        // no getters in this class.
        return "TACMessagingLocalMessage [type=" + localMessage.getType() + ", title=" + localMessage.getTitle() + ", content=" + localMessage.getContent()
            + ", date=" + localMessage.getDate() + ", hour=" + localMessage.getHour() + ", min=" + localMessage.getMin() + ", builderId=" + localMessage.getBuilderId()
            + ", msgid=" + localMessage.getMsgId() + ", busiMsgId=" + localMessage.getBusiMsgId()+ "]";
    }
    
}
