/*
 * Wraps the current user's membership in a group: join time, role and message-receive option, with
 * both enums stored as their int values.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.group.TIMGroupBasicSelfInfo;

public class XGroupBasicSelfInfo extends TIMEntity {
    /**
     * 加群时间
     */
    private long joinTime;

    /**
     * 群成员角色
     */
    private long role ;


    /**
     * Receive-message option taken from the SDK enum's getValue.
     */
    private long recvMsgOption;

    public XGroupBasicSelfInfo(TIMGroupBasicSelfInfo info) {
        joinTime = info.getJoinTime();
        role = info.getRole().getValue();
        recvMsgOption = info.getRecvMsgOption().getValue();
    }
}
