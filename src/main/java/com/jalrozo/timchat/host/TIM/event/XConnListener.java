/*
 * Receives SDK connection state callbacks and only writes an info log for each; the disconnect
 * code, description and network name are left out of the messages.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.util.Log;

import com.tencent.imsdk.TIMConnListener;

public class XConnListener implements TIMConnListener {

    private static final String TAG = "XConnListener";
    @Override
    public void onConnected() {
    	Log.i(TAG, "onConnected: ");
    }

    @Override
    public void onDisconnected(int code, String desc) {
    	Log.i(TAG, "onDisconnected: ");
    }

    @Override
    public void onWifiNeedAuth(String name) {
    	Log.i(TAG, "onWifiNeedAuth: ");
    }

}
