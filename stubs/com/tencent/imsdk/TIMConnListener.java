// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for the connection to the IM server (the in-process IM never loses it).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
