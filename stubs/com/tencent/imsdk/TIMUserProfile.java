// Stand-in for Tencent IM SDK 3.x (not served): an account's profile, as the signed-in account sees it (the remark
// and friend groups are that account's for this friend).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMUserProfile {
    final String identifier;
    String nickName = "";
    String remark = "";
    String faceUrl = "";
    String selfSignature = "";
    String location = "";
    TIMFriendGenderType gender = TIMFriendGenderType.Unknow;
    TIMFriendAllowType allowType = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;
    long birthday;
    long language;
    ArrayList<String> friendGroups = new ArrayList<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    TIMUserProfile copy() {
        TIMUserProfile copy = new TIMUserProfile(identifier);
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.selfSignature = selfSignature;
        copy.location = location;
        copy.gender = gender;
        copy.allowType = allowType;
        copy.birthday = birthday;
        copy.language = language;
        return copy;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public String getLocation() {
        return location;
    }

    public TIMFriendGenderType getGender() {
        return gender;
    }

    public TIMFriendAllowType getAllowType() {
        return allowType;
    }

    public long getBirthday() {
        return birthday;
    }

    public long getLanguage() {
        return language;
    }

    /**
     * Always 0 in this stub, as is getLevel below, unlike the SDK, which gives the role and level
     * kept in the account's profile.
     */
    public long getRole() {
        return 0;
    }

    public long getLevel() {
        return 0;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }

    @Override
    public String toString() {
        return "TIMUserProfile{" + identifier + ", " + nickName + "}";
    }
}
