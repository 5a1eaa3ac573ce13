/*
 * Wraps a member entry from a group tips element: the member's identifier and their mute time.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMGroupTipsElemMemberInfo;

public class XGroupTipsElemMemberInfo extends TIMEntity {
    /**
     * 成员id
     */
    private String identifier;

    /**
     * 禁言时间
     */
    private long shutupTime;

    public XGroupTipsElemMemberInfo(TIMGroupTipsElemMemberInfo info) {
        identifier = info.getIdentifier();
        shutupTime = info.getShutupTime();
    }
}
