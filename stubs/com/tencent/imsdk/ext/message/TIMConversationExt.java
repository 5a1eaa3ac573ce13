// Stand-in for Tencent IM SDK 3.x message extension (not served): a conversation's local messages, unread count and read mark.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public long getUnreadMessageNum() {
        return IMServer.unread(conversation);
    }

    /** Up to count messages before lastMsg (null: the newest), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        IMServer.call(cb, () -> IMServer.messages(conversation, count, lastMsg));
    }

    /** Marks the messages up to lastRead (null: all) read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        IMServer.call(cb, () -> IMServer.markRead(conversation, lastRead));
    }
}
