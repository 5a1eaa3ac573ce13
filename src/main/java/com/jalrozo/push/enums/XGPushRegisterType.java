/*
 * Names each push event kind, and toString returns the stored string, which equals the constant's
 * own name. The receiver puts that string into XMPushReceiveType to tag each emitted map.
 */
package com.jalrozo.push.enums;

public enum XGPushRegisterType {
    onRegisterResult("onRegisterResult"),
    onUnregisterResult("onUnregisterResult"),
    onMessageArrived("onMessageArrived"),
    onNotificationArrived("onNotificationArrived"),
    onNotificationClicked("onNotificationClicked"),
    onNotificationDeleted("onNotificationDeleted"),
    onBindTagResult("onBindTagResult"),
    onUnbindTagResult("onUnbindTagResult");

    private XGPushRegisterType(String name) {
        this.name = name;
    }
    private String name;
    @Override
    public String toString() {
        return this.name;
    }
}
