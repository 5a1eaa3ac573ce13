// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for messages that arrive while the app is in the background.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
