/*
 * Forwards each offline push notification from the SDK to the parent as an event named
 * "XOfflinePushListener", carrying the map built by XOfflinePushNotification.
 */
package com.jalrozo.timchat.host.TIM.event;

import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.jalrozo.timchat.entity.XOfflinePushNotification;
import com.jalrozo.timchat.host.TIMNative;

public class XOfflinePushListener implements
        TIMOfflinePushListener {

    /**
     * Serves as the event name passed to sendEvent, not as a log tag.
     */
    private final String XOfflinePushListener = "XOfflinePushListener";

    private final TIMNative parent;

    public XOfflinePushListener(TIMNative parent) {
        this.parent = parent;
    }

    @Override
    public void handleNotification(TIMOfflinePushNotification notify) {

        XOfflinePushNotification xNotification = new XOfflinePushNotification(notify);
        parent.sendEvent(XOfflinePushListener, xNotification.getMap());
    }
}
