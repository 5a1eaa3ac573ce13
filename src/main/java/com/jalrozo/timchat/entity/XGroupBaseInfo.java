/*
 * Wraps basic info about a group the user has joined: type, id, name, avatar link, the mute-all
 * flag, and the user's own membership data as a nested XGroupBasicSelfInfo.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

public class XGroupBaseInfo extends TIMEntity {
    /**
     * 群组类型
     */
    private String groupType ="";

    /**
     * 群组id
     */
    private String groupId = "";

    /**
     * 群名称
     */
    private String groupName = "";

    /**
     * 群头像链接
     */
    private String faceUrl = "";

    /**
     * 是否全员禁言
     */
    private boolean isSilenceAll = false;

    /**
     * 自己的群员资料
     */
    private XGroupBasicSelfInfo selfInfo = null;


    public XGroupBaseInfo(TIMGroupBaseInfo info) {
        groupType = info.getGroupType();
        groupId = info.getGroupId();
        groupName = info.getGroupName();
        faceUrl = info.getFaceUrl();
        isSilenceAll = info.isSilenceAll();
        // Always replaces the null default with a wrapper built from the SDK's self info.
        selfInfo =new XGroupBasicSelfInfo(info.getSelfInfo());
    }
}
