// Stand-in for Tencent IM SDK 3.x (not served): a profile's gender.
package com.tencent.imsdk;

public enum TIMFriendGenderType {
    Unknow(0), Male(1), Female(2);

    private final long value;

    TIMFriendGenderType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
