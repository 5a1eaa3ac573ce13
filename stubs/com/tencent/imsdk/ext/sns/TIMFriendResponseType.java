// Stand-in for Tencent IM SDK 3.x friendship extension (not served): an answer to a friend request: agree (the asker gets
// the friend), agree and add (both get each other) or reject.
package com.tencent.imsdk.ext.sns;

public enum TIMFriendResponseType {
    Agree, AgreeAndAdd, Reject
}
