/*
 * Gender codes 0 to 2, with Unknow as the zero default.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum FRIEND_GENDER_TYPE {
	Unknow(0), 
	Male(1), 
	Female(2)
	;
	public final int value;

	private FRIEND_GENDER_TYPE(int x){
		this.value = x;
	}
	
}
