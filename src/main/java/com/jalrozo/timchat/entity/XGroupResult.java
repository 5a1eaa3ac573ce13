/*
 * Holds whether a group operation succeeded and the group id it concerns.
 */
package com.jalrozo.timchat.entity;

public class XGroupResult extends TIMEntity {
    /**
     * 是否成功
     */
    boolean success;

    /**
     * 群组id
     */
    String groupId;

    public XGroupResult(boolean success, String groupId) {
        this.success = success;
        this.groupId = groupId;
    }
}
