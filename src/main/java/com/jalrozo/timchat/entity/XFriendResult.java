/*
 * Wraps the result of a single friend operation: the friend's identifier and the status enum
 * converted into a number through TIMEntity.getEnumValue.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.sns.TIMFriendResult;

public class XFriendResult extends TIMEntity {
    /**
     * 好友identifier
     */
    private String identifier;

    /**
     * 操作结果 状态码
     */
    private long status;

    public XFriendResult(TIMFriendResult result) {
        identifier = result.getIdentifer();
        status = TIMEntity.getEnumValue(result.getStatus());
    }
}
