// Stand-in for Tencent IM SDK 3.x (not served): the kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
