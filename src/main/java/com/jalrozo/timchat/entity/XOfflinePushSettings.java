/*
 * Holds offline push settings: whether push is enabled and the one-to-one and group reminder
 * sounds, both kept as strings.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMOfflinePushSettings;

public class XOfflinePushSettings extends TIMEntity {
    /**
     * 是否会进行离线推送
     */
    public boolean enabled = true;

    /**
     * 以字符形式展示c2cMsgRemindSound
     */
    public String c2cMsgRemindSound;

    /**
     * 以字符形式展示groupMsgRemindSound
     */
    public String groupMsgRemindSound;

    /**
     * Leaves enabled at its default of true and both sound strings null.
     */
    public XOfflinePushSettings(){}

    public XOfflinePushSettings(TIMOfflinePushSettings settings) {
        enabled = settings.isEnabled();
        // Both sounds go through String.valueOf, so they are stored in string form rather than as
        // the SDK value.
        c2cMsgRemindSound = String.valueOf(settings.getC2cMsgRemindSound());
        groupMsgRemindSound = String.valueOf(settings.getGroupMsgRemindSound());
    }
}
