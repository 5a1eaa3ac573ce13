// Stand-in for Tencent IM SDK 3.x (not served): a message's sending status.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending(1), SendSucc(2), SendFail(3);

    private final int status;

    TIMMessageStatus(int status) {
        this.status = status;
    }
}
