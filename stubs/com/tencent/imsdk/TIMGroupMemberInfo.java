// Stand-in for Tencent IM SDK 3.x (not served): a group member as the group's record on the server holds it.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupMemberInfo {
    public final String user;
    public long joinTime = System.currentTimeMillis() / 1000;
    public TIMGroupMemberRoleType role = TIMGroupMemberRoleType.Normal;
    public String nameCard = "";
    public long silenceUntil;
    public TIMGroupReceiveMessageOpt recvOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public String getNameCard() {
        return nameCard;
    }

    /** The seconds the member stays silenced. */
    public long getSilenceSeconds() {
        return Math.max(0, silenceUntil - System.currentTimeMillis() / 1000);
    }

    public Map<String, byte[]> getCustomInfo() {
        return new HashMap<>();
    }
}
