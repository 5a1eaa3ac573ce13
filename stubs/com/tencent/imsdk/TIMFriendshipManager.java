// Stand-in for Tencent IM SDK 3.x (not served): profiles on the server.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The profiles of the accounts that exist among the given ones. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        IMServer.call(cb, () -> {
            IMServer.Account me = IMServer.self();
            List<TIMUserProfile> profiles = new ArrayList<>();
            for (String identifier : identifiers) {
                if (IMServer.accounts.containsKey(identifier)) {
                    profiles.add(IMServer.profileFor(me, identifier));
                }
            }
            return profiles;
        });
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> cb) {
        IMServer.call(cb, () -> IMServer.profileFor(IMServer.self(), IMServer.self().profile.identifier));
    }

    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        IMServer.call(cb, () -> param.applyTo(IMServer.self().profile));
    }

    /** The fields to change; those not set stay as they are. */
    public static class ModifyUserProfileParam {
        private String nickname;
        private String location;
        private Long birthday;
        private String selfSignature;
        private String faceUrl;
        private Long language;
        private TIMFriendAllowType allowType;
        private TIMFriendGenderType gender;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ModifyUserProfileParam setLocation(String location) {
            this.location = location;
            return this;
        }

        public ModifyUserProfileParam setBirthday(long birthday) {
            this.birthday = birthday;
            return this;
        }

        public ModifyUserProfileParam setSelfSignature(String selfSignature) {
            this.selfSignature = selfSignature;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public ModifyUserProfileParam setLanguage(long language) {
            this.language = language;
            return this;
        }

        public ModifyUserProfileParam setAllowType(TIMFriendAllowType allowType) {
            this.allowType = allowType;
            return this;
        }

        public ModifyUserProfileParam setGender(TIMFriendGenderType gender) {
            this.gender = gender;
            return this;
        }

        void applyTo(TIMUserProfile profile) {
            profile.nickName = nickname != null ? nickname : profile.nickName;
            profile.location = location != null ? location : profile.location;
            profile.birthday = birthday != null ? birthday : profile.birthday;
            profile.selfSignature = selfSignature != null ? selfSignature : profile.selfSignature;
            profile.faceUrl = faceUrl != null ? faceUrl : profile.faceUrl;
            profile.language = language != null ? language : profile.language;
            profile.allowType = allowType != null ? allowType : profile.allowType;
            profile.gender = gender != null ? gender : profile.gender;
        }
    }
}
