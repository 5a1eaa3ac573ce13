// Stand-in for Tencent IM SDK 3.x message extension (not served): the signed-in account's local conversations.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return instance;
    }

    public List<TIMConversation> getConversationList() {
        return IMServer.conversations();
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return IMServer.deleteConversation(type, peer);
    }
}
