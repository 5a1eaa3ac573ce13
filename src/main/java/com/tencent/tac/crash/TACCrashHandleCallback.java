/*
 * Lets the app attach its own data to a crash report. When a crash is handled, TACCrashService's
 * adapter calls onCrashUploadKeyValues for string pairs and onCrashUploadBinary for raw bytes. It
 * passes the crash type as CrashReport supplies it and the error details, any of which may be
 * null.
 */
package com.tencent.tac.crash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public interface TACCrashHandleCallback {
    public static final int CRASHTYPE_ANR = 4;
    public static final int CRASHTYPE_BLOCK = 7;
    public static final int CRASHTYPE_COCOS2DX_JS = 5;
    public static final int CRASHTYPE_COCOS2DX_LUA = 6;
    public static final int CRASHTYPE_JAVA_CATCH = 1;
    public static final int CRASHTYPE_JAVA_CRASH = 0;
    public static final int CRASHTYPE_NATIVE = 2;
    public static final int CRASHTYPE_U3D = 3;

    @NonNull
    Map<String, String> onCrashUploadKeyValues(int crashType, @Nullable String errorType, @Nullable String errorMessage, @Nullable String errorStack);

    @NonNull
    byte[] onCrashUploadBinary(int crashType, @Nullable String errorType, @Nullable String errorMessage, @Nullable String errorStack);
}
