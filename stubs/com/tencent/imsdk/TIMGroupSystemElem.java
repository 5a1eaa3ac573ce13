// Stand-in for Tencent IM SDK 3.x (not served): a group system notice, e.g. an application to join a group that
// the server gives the group's owner and admins.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    private String groupId = "";
    private String opUser = "";
    private String opReason = "";
    private String platform = "";
    private TIMGroupSystemElemType subtype = TIMGroupSystemElemType.INVALID;
    private TIMUserProfile opUserInfo = new TIMUserProfile("");
    private TIMGroupMemberInfo opGroupMemberInfo = new TIMGroupMemberInfo("");

    public TIMGroupSystemElem() {
        super(TIMElemType.GroupSystem);
    }

    TIMGroupSystemElem(String groupId, TIMUserProfile opUser, String opReason) {
        this();
        this.subtype = TIMGroupSystemElemType.TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE;
        this.groupId = groupId;
        this.opUser = opUser.identifier;
        this.opReason = opReason;
        this.opUserInfo = opUser;
        this.opGroupMemberInfo = new TIMGroupMemberInfo(opUser.identifier);
        this.opGroupMemberInfo.role = TIMGroupMemberRoleType.NotMember;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getOpReason() {
        return opReason;
    }

    /**
     * Always a new empty array in this stub, whereas the SDK gives the custom data that came with
     * the notice.
     */
    public byte[] getUserData() {
        return new byte[0];
    }

    public TIMUserProfile getOpUserInfo() {
        return opUserInfo;
    }

    public TIMGroupMemberInfo getOpGroupMemberInfo() {
        return opGroupMemberInfo;
    }

    public String getPlatform() {
        return platform;
    }
}
