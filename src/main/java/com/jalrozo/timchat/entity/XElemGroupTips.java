/*
 * Converts a group tips element into an entity typed as GROUPTIPS. Scalar values are copied, and
 * the tips type becomes an int through TIMEntity.getEnumValue. The group-info and member-info
 * change lists are wrapped item by item in SDK order, and the operator's profile and member info
 * become nested entities. The changed-user and changed-member maps are flattened up front into
 * WritableMaps, so getMap exports them directly through its WritableMap branches instead of
 * reflecting over them.
 */
package com.jalrozo.timchat.entity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsElemGroupInfo;
import com.tencent.imsdk.TIMGroupTipsElemMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.List;

public class XElemGroupTips extends XElem {
    private int tipsType;
    private String opUser;
    private List<String> userList;
    private String groupName;
    private String groupId;
    private long memberNum;
    private List<XGroupTipsElemGroupInfo> groupInfoList;
    private List<XGroupTipsElemMemberInfo> memberInfoList;
    private XUserProfile opUserInfo;
    private XGroupMemberInfo opGroupMemberInfo;
    /**
     * Each entry is already a flattened XUserProfile map, keyed as in the SDK map.
     */
    private WritableMap changedUserInfo;
    private WritableMap changedGroupMemberInfo;
    private String platform;

    public XElemGroupTips(TIMGroupTipsElem elem) {
        type = MESSAGE_TYPES.GROUPTIPS.value;
        tipsType = TIMEntity.getEnumValue(elem.getTipsType());
        opUser = elem.getOpUser();
        userList =elem.getUserList();
        groupName = elem.getGroupName();
        groupId = elem.getGroupId();
        memberNum = elem.getMemberNum();
        // getGroupInfoList is called on every pass, and the list must be non-null or size throws.
        List<XGroupTipsElemGroupInfo> groupList = new ArrayList<XGroupTipsElemGroupInfo>();
        for(int k=0;k<elem.getGroupInfoList().size();k++) {
            TIMGroupTipsElemGroupInfo item = elem.getGroupInfoList().get(k);
            groupList.add(new XGroupTipsElemGroupInfo(item));
        }
        groupInfoList = groupList;
        List<XGroupTipsElemMemberInfo> memberList = new ArrayList<XGroupTipsElemMemberInfo>();
        for(int k=0;k<elem.getMemberInfoList().size();k++) {
            TIMGroupTipsElemMemberInfo item = elem.getMemberInfoList().get(k);
            memberList.add(new XGroupTipsElemMemberInfo(item));
        }
        this.memberInfoList = memberList;
        opUserInfo = new XUserProfile(elem.getOpUserInfo());
        opGroupMemberInfo = new XGroupMemberInfo(elem.getOpGroupMemberInfo());
        changedUserInfo = Arguments.createMap();
        // Keys are reused unchanged; each profile is wrapped in XUserProfile and converted with
        // getMap at once.
        for(String key: elem.getChangedUserInfo().keySet()){
            TIMUserProfile temp = elem.getChangedUserInfo().get(key);
            changedUserInfo.putMap(key,new XUserProfile(temp).getMap());
        }
        changedGroupMemberInfo = Arguments.createMap();
        // Same flattening as above, with XGroupMemberInfo for each member entry.
        for(String key: elem.getChangedGroupMemberInfo().keySet()){
            TIMGroupMemberInfo temp = elem.getChangedGroupMemberInfo().get(key);
            changedGroupMemberInfo.putMap(key,new XGroupMemberInfo(temp).getMap());
        }
        platform = elem.getPlatform();

    }

}
