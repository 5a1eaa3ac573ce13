// Stand-in for Tencent IM SDK 3.x group extension (not served): the signed-in account as a member of a group.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;

public class TIMGroupSelfInfo extends TIMGroupMemberInfo {
    TIMGroupSelfInfo(TIMGroupMemberInfo member) {
        super(member.user);
        joinTime = member.joinTime;
        role = member.role;
        nameCard = member.nameCard;
        silenceUntil = member.silenceUntil;
        recvOpt = member.recvOpt;
    }

    public TIMGroupReceiveMessageOpt getRecvOpt() {
        return recvOpt;
    }
}
