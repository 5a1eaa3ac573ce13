/*
 * Integer codes for answering a friend request: agree, agree-and-add, reject.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum FRIEND_RESPONSE_TYPE {
	Agree       (0), 
	AgreeAndAdd (1), 
	Reject      (2)
	;
	public final int value;
	private FRIEND_RESPONSE_TYPE(int x){
		this.value = x;
	}
}
