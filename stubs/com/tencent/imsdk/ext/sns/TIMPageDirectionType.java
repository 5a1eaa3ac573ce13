// Stand-in for Tencent IM SDK 3.x friendship extension (not served): the direction a page of future friends is read in.
package com.tencent.imsdk.ext.sns;

public enum TIMPageDirectionType {
    TIM_PAGE_DIRECTION_DOWN_TYPE(2);

    private final int value;

    TIMPageDirectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
