// Stand-in for Tencent IM SDK 3.x (not served): a profile system notice (the app fills its fields by reflection).
package com.tencent.imsdk;

public class TIMProfileSystemElem extends TIMElem {
    private TIMProfileSystemType subType = TIMProfileSystemType.TIM_PROFILE_SYSTEM_FRIEND_PROFILE_CHANGE;
    private String fromUser = "";
    private String nickName = "";

    public TIMProfileSystemElem() {
        super(TIMElemType.ProfileTips);
    }

    public TIMProfileSystemType getSubType() {
        return subType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getNickName() {
        return nickName;
    }
}
