// Stand-in for React Native's bridge: an interface whose calls go to the JavaScript module of the same name.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
