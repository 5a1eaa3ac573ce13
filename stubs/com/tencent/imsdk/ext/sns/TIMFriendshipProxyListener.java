// Stand-in for Tencent IM SDK 3.x friendship extension (not served): the app's listener for changes of the friendship.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

public interface TIMFriendshipProxyListener {
    void OnAddFriends(List<TIMUserProfile> users);

    void OnDelFriends(List<String> identifiers);

    void OnFriendProfileUpdate(List<TIMUserProfile> users);

    void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs);
}
