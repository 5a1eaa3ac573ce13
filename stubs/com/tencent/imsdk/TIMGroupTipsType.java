// Stand-in for Tencent IM SDK 3.x (not served): what a group tips element tells of.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join(1), Quit(2), Kick(3), SetAdmin(4), CancelAdmin(5), ModifyGroupInfo(6), ModifyMemberInfo(7);

    private final int type;

    TIMGroupTipsType(int type) {
        this.type = type;
    }
}
