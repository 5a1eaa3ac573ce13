// Stand-in for Tencent IM SDK 3.x (not served): a message. The sender's copy and each receiver's copy share its id
// and place in time; each lives in its owner's conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String msgId = UUID.randomUUID().toString();
    String sender = "";
    boolean self;
    boolean read;
    long time = System.currentTimeMillis() / 1000;
    long seq;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public boolean isSelf() {
        return self;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long timestamp() {
        return time;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public TIMMessageStatus status() {
        return status;
    }

    TIMMessage copyFor(TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        for (TIMElem elem : elems) {
            copy.elems.add(elem.received());
        }
        copy.msgId = msgId;
        copy.sender = sender;
        copy.time = time;
        copy.seq = seq;
        copy.status = status;
        copy.conversation = conversation;
        return copy;
    }

    /** What a notification shows of the message: its texts, and the kind of each other element. */
    String summary() {
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            text.append(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "[" + elem.getType() + "]");
        }
        return text.toString();
    }
}
