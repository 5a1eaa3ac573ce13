/*
 * Wraps the outcome of a group-member operation: the member id and the SDK's result value.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.group.TIMGroupMemberResult;

public class XGroupMemberResult extends TIMEntity {
    /**
     * 成员id
     */
    private String user ;

    /**
     * 操作结果
     */
    private long result;

    public XGroupMemberResult(TIMGroupMemberResult result) {
        user = result.getUser();
        // this.result is needed because the constructor parameter has the same name as the field.
        this.result = result.getResult();
    }
}
