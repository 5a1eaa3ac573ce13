/*
 * Group kinds as integer codes 0 to 4, with a helper that turns a code into its type name string.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum GROUP_TYPES {
	PRIVATE(0x0),
	PUBLIC(0x1),
	CHATROOM(0x2),
	AVCHATROOM(0x3),  //互动直播聊天室
	BCHATROOM(0x4) ;

	public final int value;
	
	private GROUP_TYPES(int bit){
		this.value = bit;
	}
	
	/**
	 * Returns null for codes outside 0 to 4; e.g. valueOf(3) gives "AVChatRoom".
	 */
	public static String valueOf(int type){
		if(type == PRIVATE.value) return "Private";
		else if(type == PUBLIC.value) return "Public";
		else if(type == CHATROOM.value) return "ChatRoom";
		else if(type == BCHATROOM.value) return "BChatRoom";
		else if(type == AVCHATROOM.value) return "AVChatRoom";
		return null;
	}

}
