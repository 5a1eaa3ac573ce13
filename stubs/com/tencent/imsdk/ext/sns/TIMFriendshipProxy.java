// Stand-in for Tencent IM SDK 3.x friendship extension (not served): the signed-in account's friends from the local store.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipProxy {
    private static final TIMFriendshipProxy instance = new TIMFriendshipProxy();

    public static TIMFriendshipProxy getInstance() {
        return instance;
    }

    public List<TIMUserProfile> getFriends() {
        synchronized (IMServer.class) {
            return getFriendsById(new ArrayList<>(IMServer.self().friends.keySet()));
        }
    }

    /** The friends among the given accounts. */
    public List<TIMUserProfile> getFriendsById(List<String> identifiers) {
        synchronized (IMServer.class) {
            IMServer.Account me = IMServer.self();
            List<TIMUserProfile> friends = new ArrayList<>();
            for (String identifier : identifiers) {
                if (me.friends.containsKey(identifier)) {
                    friends.add(IMServer.profileFor(me, identifier));
                }
            }
            return friends;
        }
    }
}
