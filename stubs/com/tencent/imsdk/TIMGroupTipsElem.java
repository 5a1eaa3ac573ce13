// Stand-in for Tencent IM SDK 3.x (not served): a group tips element (the app fills its fields by reflection).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private TIMGroupTipsType tipsType = TIMGroupTipsType.ModifyGroupInfo;
    private String opUser = "";
    private List<String> userList = new ArrayList<>();
    private String groupName = "";
    private String groupId = "";
    private long memberNum;
    private String platform = "";

    public TIMGroupTipsElem() {
        super(TIMElemType.GroupTips);
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberNum() {
        return memberNum;
    }

    /**
     * This getter and the later info getters return new empty collections or records holding only
     * the operator's id, where the SDK fills them from the tip's event.
     */
    public List<TIMGroupTipsElemGroupInfo> getGroupInfoList() {
        return new ArrayList<>();
    }

    public List<TIMGroupTipsElemMemberInfo> getMemberInfoList() {
        return new ArrayList<>();
    }

    public TIMUserProfile getOpUserInfo() {
        return new TIMUserProfile(opUser);
    }

    public TIMGroupMemberInfo getOpGroupMemberInfo() {
        return new TIMGroupMemberInfo(opUser);
    }

    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return new HashMap<>();
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return new HashMap<>();
    }

    public String getPlatform() {
        return platform;
    }
}
