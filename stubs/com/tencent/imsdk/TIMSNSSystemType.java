// Stand-in for Tencent IM SDK 3.x (not served): what a friendship system element tells of.
package com.tencent.imsdk;

public enum TIMSNSSystemType {
    TIM_SNS_SYSTEM_ADD_FRIEND_REQ(3);

    private final int value;

    TIMSNSSystemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
