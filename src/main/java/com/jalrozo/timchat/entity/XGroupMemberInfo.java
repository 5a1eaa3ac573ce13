/*
 * Wraps one group member's data: id, join time, role as an int, name card, mute duration and the
 * custom info map, whose values are raw byte arrays.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMGroupMemberInfo;

import java.util.Map;

public class XGroupMemberInfo extends TIMEntity {
    /**
     * 群成员id
     */
    private String user = "";

    /**
     * 加群时间
     */
    private long joinTime;

    /**
     * 群成员角色
     */
    private long role ;

    /**
     * 群名片
     */
    private String nameCard;

    /**
     * 禁言时间
     */
    private long silenceSeconds;

    /**
     * 自定义信息
     */
    private Map<String, byte[]> custom;

    public XGroupMemberInfo(TIMGroupMemberInfo info) {
        user = info.getUser();
        joinTime = info.getJoinTime();
        role = info.getRole().getValue();
        nameCard = info.getNameCard();
        silenceSeconds = info.getSilenceSeconds();
        // The custom map is stored as returned by getCustomInfo, with its byte-array values left
        // as they are.
        custom = info.getCustomInfo();
    }
}
