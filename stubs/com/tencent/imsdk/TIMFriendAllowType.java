// Stand-in for Tencent IM SDK 3.x (not served): who may add an account as a friend; its text is the server's name.
package com.tencent.imsdk;

public enum TIMFriendAllowType {
    TIM_FRIEND_INVALID("AllowType_Type_Invalid"),
    TIM_FRIEND_ALLOW_ANY("AllowType_Type_AllowAny"),
    TIM_FRIEND_DENY_ANY("AllowType_Type_DenyAny"),
    TIM_FRIEND_NEED_CONFIRM("AllowType_Type_NeedConfirm");

    private final String type;

    TIMFriendAllowType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
