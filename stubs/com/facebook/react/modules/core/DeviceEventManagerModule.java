// Stand-in for React Native's device event module; its RCTDeviceEventEmitter is the JavaScript module that gets
// the app's events.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
