// Stand-in for Tencent IM SDK 3.x friendship extension (not served): the outcome of a friendship request for one account.
package com.tencent.imsdk.ext.sns;

public enum TIMFriendStatus {
    TIM_FRIEND_STATUS_SUCC(0),
    TIM_FRIEND_STATUS_NO_SUCH_USER(30002),
    TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST(30515),
    TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD(30516),
    TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST(30525),
    TIM_ADD_FRIEND_STATUS_PENDING(30539),
    TIM_RESPONSE_FRIEND_STATUS_NO_REQ(30614),
    TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST(31503),
    TIM_FRIEND_STATUS_NOT_FRIEND(31704);

    private final int status;

    TIMFriendStatus(int status) {
        this.status = status;
    }
}
