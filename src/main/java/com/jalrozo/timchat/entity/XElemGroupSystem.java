/*
 * Wraps a group system element typed as GROUPSYSTEM. It copies the subtype value, group id,
 * operator, reason, user data and platform, and wraps the operator's profile and member info in
 * their own entities so getMap nests them as maps.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMGroupSystemElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

public class XElemGroupSystem extends XElem {
    /**
     * msgKey and authKey are not assigned by the constructor.
     */
    private long msgKey;
    private long subtype;
    private String groupId = "";
    private String opUser = "";
    private String opReason = "";
    private byte[] authKey;
    private byte[] userData = null;
    private String platform = "";
    private XUserProfile opUserInfo;
    private XGroupMemberInfo opGroupMemberInfo;

    public XElemGroupSystem(TIMGroupSystemElem elem) {
        type = MESSAGE_TYPES.GROUPSYSTEM.value;
        subtype = elem.getSubtype().getValue();
        groupId = elem.getGroupId();
        opUser = elem.getOpUser();
        opReason = elem.getOpReason();
        userData = elem.getUserData();
        opUserInfo = new XUserProfile(elem.getOpUserInfo());
        opGroupMemberInfo = new XGroupMemberInfo(elem.getOpGroupMemberInfo());
        platform = elem.getPlatform();
    }

}
