// Stand-in for Tencent IM SDK 3.x (not served): one element of a message. Elements that carry a file upload it to
// the server when their message is sent; a receiver's copy holds the server's file, not the sender's path.
package com.tencent.imsdk;

public class TIMElem {
    final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }

    void upload() {
    }

    TIMElem received() {
        return this;
    }
}
