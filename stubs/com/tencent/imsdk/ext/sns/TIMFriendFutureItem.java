// Stand-in for Tencent IM SDK 3.x friendship extension (not served): one pending (or answered) friendship.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMUserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * The stub never gives recommend tags: getRecommendTags returns a new empty map on each call,
 * where the SDK returns a recommended friend's tags.
 */
public class TIMFriendFutureItem {
    private final TIMFutureFriendType type;
    private final TIMUserProfile profile;
    private final IMServer.FriendRequest request;

    TIMFriendFutureItem(TIMFutureFriendType type, TIMUserProfile profile, IMServer.FriendRequest request) {
        this.type = type;
        this.profile = profile;
        this.request = request;
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    /** The other account's profile. */
    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getIdentifier() {
        return profile.getIdentifier();
    }

    public long getAddTime() {
        return request.time;
    }

    public String getAddSource() {
        return request.source;
    }

    public String getAddWording() {
        return request.wording;
    }

    public Map<String, String> getRecommendTags() {
        return new HashMap<>();
    }
}
