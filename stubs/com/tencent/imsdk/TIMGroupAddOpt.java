// Stand-in for Tencent IM SDK 3.x (not served): how a group takes applications to join.
package com.tencent.imsdk;

public enum TIMGroupAddOpt {
    TIM_GROUP_ADD_FORBID(0), TIM_GROUP_ADD_AUTH(1), TIM_GROUP_ADD_ANY(2);

    private final int value;

    TIMGroupAddOpt(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
