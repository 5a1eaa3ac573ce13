// Stand-in for Tencent IM SDK 3.x message extension (not served): a message's local state.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Removes the message from the local store; false when it is not there. */
    public boolean remove() {
        return IMServer.remove(message);
    }

    public boolean isRead() {
        return IMServer.isRead(message);
    }
}
