/*
 * Extends the group member wrapper with the current user's message-receive option for a joined
 * group.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;

/**
 * 已加入群的群资料信息
 */
public class XGroupSelfInfo extends XGroupMemberInfo {
    /**
     * 接收群消息选项
     */
    private long recvOpt ;

    public XGroupSelfInfo(TIMGroupSelfInfo info) {
        // The parent constructor fills the shared member fields first, then recvOpt is added.
        super(info);
        recvOpt = info.getRecvOpt().getValue();
    }
}
