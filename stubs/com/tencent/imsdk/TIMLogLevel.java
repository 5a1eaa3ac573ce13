// Stand-in for Tencent IM SDK 3.x (not served): the SDK's log levels.
package com.tencent.imsdk;

public enum TIMLogLevel {
    DEBUG
}
