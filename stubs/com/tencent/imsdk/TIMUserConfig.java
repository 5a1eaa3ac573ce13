// Stand-in for Tencent IM SDK 3.x (not served): the signed-in account's listeners. The in-process IM is never
// forced offline, never loses its connection, sends no group tips and has no store to refresh, so only the
// friendship listener (set through TIMUserConfigSnsExt) ever hears anything.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;

public class TIMUserConfig {
    protected TIMFriendshipProxyListener friendshipProxyListener;

    public TIMUserConfig() {
    }

    protected TIMUserConfig(TIMUserConfig config) {
        friendshipProxyListener = config.friendshipProxyListener;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        return this;
    }
}
