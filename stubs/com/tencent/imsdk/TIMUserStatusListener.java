// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for the signed-in account's status.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
