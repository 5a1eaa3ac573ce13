/*
 * Friend deletion modes as integer codes, with 0 reserved for INVALID.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum FRIEND_DELETE_TYPE {
	INVALID(0x0),
	TIM_FRIEND_DEL_SINGLE(0x1), 
	TIM_FRIEND_DEL_BOTH(0x2) 
	;
	
	public final int value;

	private FRIEND_DELETE_TYPE(int bit){
		this.value = bit;
	}
}
