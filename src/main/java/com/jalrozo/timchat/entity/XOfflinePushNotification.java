/*
 * Copies an SDK offline push notification into a plain entity: title, content, conversation id and
 * type, sender and group names, extra bytes, sound, group receive option and a validity flag, with
 * enums stored as ints and the sound as a string.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMOfflinePushNotification;

public class XOfflinePushNotification extends TIMEntity {
    /**
     * 发送者昵称
     */
    private String senderNickName;

    /**
     * 发送者的identifier
     */
    private String senderIdentifier;

    /**
     * 消息来源的群名称
     */
    private String groupName;

    /**
     * 会话ID
     */
    private String conversationId;

    /**
     * 会话类型
     */
    private  int conversationType;

    /**
     * 推送标题
     */
    private String title;
    /**
     * 推送详细内容
     */
    private String content;

    /**
     * 扩展数据
     */
    private byte[] ext;

    /**
     * 更改为字符串格式的声音
     */
    private String sound;

    /**
     * 接收群消息选项
     */
    private long opt =0;

    /**
     * 是否有效
     */
    private boolean isValid = false ;

    /**
     * 发送者身份
     */
    private String identifier = "";

    private String tag;

    public XOfflinePushNotification(TIMOfflinePushNotification notification) {
        title = notification.getTitle();
        content = notification.getContent();
        // The conversation type enum is converted to an int through TIMEntity.getEnumValue.
        conversationType = TIMEntity.getEnumValue(notification.getConversationType());
        conversationId = notification.getConversationId();
        senderIdentifier = notification.getSenderIdentifier();
        senderNickName = notification.getSenderNickName();
        groupName = notification.getGroupName();
        ext = notification.getExt();
        // String.valueOf turns the SDK sound value into its string form so it can be sent as text.
        sound = String.valueOf(notification.getSound());
        // Group receive option stored as the enum's getValue int, replacing the 0 default.
        opt = notification.getGroupReceiveMsgOpt().getValue();
        isValid = notification.isValid();
        // identifier gets the same sender identifier that was already stored in senderIdentifier.
        identifier = notification.getSenderIdentifier();
    }
}
