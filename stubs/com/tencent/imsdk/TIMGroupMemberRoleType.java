// Stand-in for Tencent IM SDK 3.x (not served): a group member's role; a higher value outranks a lower one.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    Owner(400), Admin(300), Normal(200), NotMember(0);

    private final long value;

    TIMGroupMemberRoleType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
