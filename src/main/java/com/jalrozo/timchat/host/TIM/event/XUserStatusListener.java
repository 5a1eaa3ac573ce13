/*
 * Logs the SDK's forced-offline and expired-signature notifications under the "userConfig" tag and
 * does nothing else.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.util.Log;

import com.tencent.imsdk.TIMUserStatusListener;

public class XUserStatusListener implements TIMUserStatusListener {
    @Override
    public void onForceOffline() {
        Log.i("userConfig", "onForceOffline");
    }

    @Override
    public void onUserSigExpired() {
        Log.i("userConfig", "onUserSigExpired");
    }
}
