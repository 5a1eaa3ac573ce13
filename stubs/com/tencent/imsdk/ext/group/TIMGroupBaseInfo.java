// Stand-in for Tencent IM SDK 3.x group extension (not served): a group in the signed-in account's list.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMServer;

public class TIMGroupBaseInfo {
    private final IMServer.Group group;
    private final TIMGroupBasicSelfInfo selfInfo;

    TIMGroupBaseInfo(IMServer.Group group, String self) {
        this.group = group;
        this.selfInfo = new TIMGroupBasicSelfInfo(group.members.get(self));
    }

    public String getGroupType() {
        return group.type;
    }

    public String getGroupId() {
        return group.id;
    }

    public String getGroupName() {
        return group.name;
    }

    public String getFaceUrl() {
        return group.faceUrl;
    }

    public boolean isSilenceAll() {
        return group.silenceAll;
    }

    public TIMGroupBasicSelfInfo getSelfInfo() {
        return selfInfo;
    }
}
