/*
 * Pairs a conversation with its latest message, exported together as one map.
 */
package com.jalrozo.timchat.entity;

public class XChatItemData extends TIMEntity {
    public XConversation conversation;
    public XMessage lastMessage;
}
