// Stand-in for Tencent IM SDK 3.x group extension (not served): the outcome for one member: 0 failed, 1 done,
// 2 already a member.
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
    private final String user;
    private final long result;

    TIMGroupMemberResult(String user, long result) {
        this.user = user;
        this.result = result;
    }

    public String getUser() {
        return user;
    }

    public long getResult() {
        return result;
    }
}
