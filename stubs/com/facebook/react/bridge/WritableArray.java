// Stand-in for React Native's bridge: an array the Java side fills for JavaScript.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(WritableMap map);
}
