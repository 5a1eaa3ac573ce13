/*
 * Snapshot of a conversation holding the peer id, a numeric type and the unread count, built from
 * an SDK conversation or left empty for filling from a JavaScript map.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.jalrozo.timchat.host.TIM.etype.CONVERSATION_TYPES;

public class XConversation extends TIMEntity {



    public String receiverId;
    public Integer type;
    public Integer unReadNum;

    public XConversation(TIMConversation conversation){
        receiverId = conversation.getPeer();

        // When the type lookup gives null, the type falls back to 0.
        if(CONVERSATION_TYPES.valueOf(conversation.getType()) != null){
            this.type = CONVERSATION_TYPES.valueOf(conversation.getType()).value;
        }else{
            this.type = 0;
        }

        // The unread count is narrowed to int with a cast.
        this.unReadNum   = (int) (new TIMConversationExt(conversation)).getUnreadMessageNum();

    }
    public XConversation(){
    }

}
