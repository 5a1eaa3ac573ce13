// Stand-in for Tencent IM SDK 3.x friendship extension (not served): a friend group with its friends.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendGroup {
    private final String name;
    private final ArrayList<String> users;
    private final List<TIMUserProfile> profiles;

    TIMFriendGroup(String name, List<String> users, List<TIMUserProfile> profiles) {
        this.name = name;
        this.users = new ArrayList<>(users);
        this.profiles = profiles;
    }

    public String getGroupName() {
        return name;
    }

    public long getCount() {
        return users.size();
    }

    public List<String> getUsers() {
        return users;
    }

    public List<TIMUserProfile> getProfiles() {
        return profiles;
    }
}
