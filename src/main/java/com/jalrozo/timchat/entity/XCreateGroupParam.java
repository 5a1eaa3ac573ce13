/*
 * Parameters for creating a group: the numeric group type and the group name, both read-only here
 * since there are no setters.
 */
package com.jalrozo.timchat.entity;

/**
 * 创建群组参数：groupType 0 私有群 / 1 公开群 / 2 聊天室 / 3 直播聊天室 / 4 BChatRoom
 */
public class XCreateGroupParam extends TIMEntity {
    private int groupType;
    private String groupName;

    public int getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }
}
