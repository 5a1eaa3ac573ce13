// Stand-in for Tencent IM SDK 3.x friendship extension (not served): the answer to a friend request.
package com.tencent.imsdk.ext.sns;

public class TIMFriendAddResponse {
    final String identifier;
    String remark = "";
    TIMFriendResponseType type = TIMFriendResponseType.Agree;

    public TIMFriendAddResponse(String identifier) {
        this.identifier = identifier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(TIMFriendResponseType type) {
        this.type = type;
    }
}
