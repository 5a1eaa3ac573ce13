// Stand-in for Tencent IM SDK 3.x (not served): which group field a group tips element tells of.
package com.tencent.imsdk;

public enum TIMGroupTipsGroupInfoType {
    ModifyName, ModifyIntroduction, ModifyNotification, ModifyFaceUrl, ModifyOwner, GroupInfo
}
