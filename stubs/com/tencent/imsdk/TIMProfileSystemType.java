// Stand-in for Tencent IM SDK 3.x (not served): what a profile system element tells of.
package com.tencent.imsdk;

public enum TIMProfileSystemType {
    TIM_PROFILE_SYSTEM_FRIEND_PROFILE_CHANGE
}
