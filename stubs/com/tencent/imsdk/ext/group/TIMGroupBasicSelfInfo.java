// Stand-in for Tencent IM SDK 3.x group extension (not served): the signed-in account's place in a group of its list.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupBasicSelfInfo {
    private final TIMGroupMemberInfo member;

    TIMGroupBasicSelfInfo(TIMGroupMemberInfo member) {
        this.member = member;
    }

    public long getJoinTime() {
        return member.joinTime;
    }

    public TIMGroupMemberRoleType getRole() {
        return member.role;
    }

    public TIMGroupReceiveMessageOpt getRecvMsgOption() {
        return member.recvOpt;
    }
}
