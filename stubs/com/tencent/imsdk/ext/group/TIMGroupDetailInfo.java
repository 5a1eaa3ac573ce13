// Stand-in for Tencent IM SDK 3.x group extension (not served): a group's profile as the server gives it; the
// notification only to members.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMGroupAddOpt;

/**
 * Copies the shared group's fields once, when it is built, so later changes to that group do not
 * show here. Unlike the SDK class, it has no creation time and no custom fields.
 */
public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupType;
    private final String groupName;
    private final String groupOwner;
    private final String introduction;
    private final String notification;
    private final String faceUrl;
    private final TIMGroupAddOpt addOpt;
    private final long memberNum;
    private final long maxMemberNum;
    private final boolean silenceAll;

    TIMGroupDetailInfo(IMServer.Group group, boolean member) {
        groupId = group.id;
        groupType = group.type;
        groupName = group.name;
        groupOwner = group.owner;
        introduction = group.introduction;
        notification = member ? group.notification : "";
        faceUrl = group.faceUrl;
        addOpt = group.addOpt;
        memberNum = group.members.size();
        maxMemberNum = group.maxMemberNum;
        silenceAll = group.silenceAll;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupIntroduction() {
        return introduction;
    }

    public String getGroupNotification() {
        return notification;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public TIMGroupAddOpt getGroupAddOpt() {
        return addOpt;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public long getMaxMemberNum() {
        return maxMemberNum;
    }

    public boolean isSilenceAll() {
        return silenceAll;
    }

    @Override
    public String toString() {
        return "TIMGroupDetailInfo{" + groupId + ", " + groupName + "}";
    }
}
