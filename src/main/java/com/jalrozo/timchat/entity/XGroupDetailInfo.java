/*
 * Carries a group's details, either copied field by field from a TIMGroupDetailInfo or left at
 * defaults by the no-argument constructor. String fields start as empty strings and visible starts
 * at 1, so an instance built without data reads as a visible group with blank text.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

/**
 * 群详情，也是修改群资料的参数（visible：1 可见 / 0 隐藏）
 */
public class XGroupDetailInfo extends TIMEntity {
    private String groupId = "";
    private String groupType = "";
    private String groupName = "";
    private String groupOwner = "";
    private String groupIntroduction = "";
    private String groupNotice = "";
    private String groupFaceUrl = "";
    private int groupAddOpt;
    private long memberNum;
    private long maxMemberNum;
    private boolean isSilenceAll;
    private int visible = 1;

    public XGroupDetailInfo() {
    }

    /**
     * Copies each detail from the SDK object. Visible is not set here, so it keeps its default of
     * 1. A getter that returns null overwrites the empty-string default.
     */
    public XGroupDetailInfo(TIMGroupDetailInfo info) {
        groupId = info.getGroupId();
        groupType = info.getGroupType();
        groupName = info.getGroupName();
        groupOwner = info.getGroupOwner();
        groupIntroduction = info.getGroupIntroduction();
        groupNotice = info.getGroupNotification();
        groupFaceUrl = info.getFaceUrl();
        // Stores the add option as the integer from getValue rather than as the enum.
        groupAddOpt = info.getGroupAddOpt().getValue();
        memberNum = info.getMemberNum();
        maxMemberNum = info.getMaxMemberNum();
        isSilenceAll = info.isSilenceAll();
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

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getGroupFaceUrl() {
        return groupFaceUrl;
    }

    public int getGroupAddOpt() {
        return groupAddOpt;
    }

    public long getMaxMemberNum() {
        return maxMemberNum;
    }

    public boolean isSilenceAll() {
        return isSilenceAll;
    }

    public int getVisible() {
        return visible;
    }
}
