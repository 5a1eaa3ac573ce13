// Stand-in for Tencent IM SDK 3.x (not served): what a group system element tells of.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    INVALID(0), TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE(1);

    private final long value;

    TIMGroupSystemElemType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
