// Stand-in for Tencent IM SDK 3.x friendship extension (not served): the kinds of pending friendship: a request received,
// a request sent, or a received request already answered (bits of the futureFlags a query asks for).
package com.tencent.imsdk.ext.sns;

public enum TIMFutureFriendType {
    TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE(1), TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE(2), TIM_FUTURE_FRIEND_DECIDE_TYPE(8);

    final int value;

    TIMFutureFriendType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
