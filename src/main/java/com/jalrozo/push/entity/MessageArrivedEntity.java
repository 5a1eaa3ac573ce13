/*
 * Holds one arrived push message (channel, title, content and extra) and stores the receive type
 * in the inherited XMPushReceiveType field. Of its own fields, only extra has a getter and a
 * setter.
 */
package com.jalrozo.push.entity;

public class MessageArrivedEntity extends PushEntity {

    private String channel;
    private String title;
    private String content;
    private String extra;

    public MessageArrivedEntity(String type, String channel, String title, String content, String extra){
        this.channel = channel;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.XMPushReceiveType = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
