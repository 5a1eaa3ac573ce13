package com.tencent.tac.messaging;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

/**
 * Single shared instance for the process. It caches the device token and forwards tag binding and
 * unbinding to XGPushManager.
 */
public class TACMessagingToken {

    // --------------------
    // TACMessagingToken is used to handle the device token
    // while push message registered.
    //--------------------

    private static final TACMessagingToken instance = new TACMessagingToken();
    //单例getInstance方法
    static TACMessagingToken getInstance() {
        return instance;
    }
    /**
     * The constructor is private, so the eager instance above is the only one.
     */
    private TACMessagingToken() {}

    /**
     * Bind a tag
     *
     * @param context The android context environment.
     * @param tag The tag value to bind.
     */
    public void bindTag(Context context, String tag) {
        XGPushManager.setTag(context, tag);
    }

    /**
     * Unbind a tag
     *
     * @param context The android context environment.
     * @param tag The tag value to unbind.
     */
    public void unbindTag(Context context, String tag) {
        XGPushManager.deleteTag(context, tag);
    }

    /**
     * Stays null until setTokenString is called.
     */
    private String tokenString;

    /**
     * Get the device token
     *
     * @return the device token
     */
    public String getTokenString() {
        return tokenString;
    }
    /**
     * Package-private, so only code in this package can replace the cached token.
     */
    void setTokenString(String tokenString) { this.tokenString = tokenString; }
}
