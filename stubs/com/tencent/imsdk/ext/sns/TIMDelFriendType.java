// Stand-in for Tencent IM SDK 3.x friendship extension (not served): whether deleting a friend ends the friendship on one side or both.
package com.tencent.imsdk.ext.sns;

public enum TIMDelFriendType {
    INVALID, TIM_FRIEND_DEL_SINGLE, TIM_FRIEND_DEL_BOTH
}
