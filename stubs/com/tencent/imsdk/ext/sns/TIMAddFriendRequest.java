// Stand-in for Tencent IM SDK 3.x friendship extension (not served): a request to add a friend.
package com.tencent.imsdk.ext.sns;

public class TIMAddFriendRequest {
    final String identifier;
    String source = "";
    String wording = "";

    public TIMAddFriendRequest(String identifier) {
        this.identifier = identifier;
    }

    public void setAddrSource(String source) {
        this.source = source;
    }

    public void setAddWording(String wording) {
        this.wording = wording;
    }
}
