/*
 * Event name strings sharing a "TIM." prefix; as compile-time constants they are inlined into
 * referencing classes, so changing one needs those recompiled.
 */
package com.jalrozo.timchat.host;

public class TIMDefineEvent {
	public static final String CUSTONMESSAGE	   	     = "TIM.customMessage";
	public static final String SOUNDMESSAGE		  		 = "TIM.soundMessage";
	public static final String ONSENDMESSAGE      		 = "TIM.onSendMessage";
	public static final String GETFRIENDLIST             = "TIM.getFriendList";
	public static final String GETCONVERSATIONLIST       = "TIM.getConversationList";
	public static final String NEWMESSAGE                = "TIM.newMessage";
}
