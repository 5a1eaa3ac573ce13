/*
 * Holds an arrived notification: its channel, message id, activity, action type, title, content
 * and extra, plus the receive type stored in the inherited XMPushReceiveType field. Content and
 * extra can be read, and extra can be replaced after construction.
 */
package com.jalrozo.push.entity;

import com.tencent.tac.messaging.type.NotificationActionType;

public class NotificationArrivedEntity extends PushEntity {

    private String channel;
    // a JavaScript number: getMap would cut a long to an int
    private double msgId;
    private String activity;
    // the NotificationActionType code, or null
    private Integer actionType;
    private String title;
    private String content;
    private String extra;

    public NotificationArrivedEntity(String type, String channel, long msgId, String activity, NotificationActionType actionType, String title, String content, String extra){
        this.channel = channel;
        this.msgId = msgId;
        this.activity = activity;
        // Keeps only the action type's numeric code, and stays null when no action type is given,
        // so getCode is never called on null.
        this.actionType = actionType == null ? null : actionType.getCode();
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.XMPushReceiveType = type;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
