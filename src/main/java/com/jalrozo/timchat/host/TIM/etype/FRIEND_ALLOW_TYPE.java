/*
 * Friend-request policies carried as fixed string values rather than integer codes; compare
 * through the value field, not the constant name.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum FRIEND_ALLOW_TYPE {
	TIM_FRIEND_INVALID("AllowType_Type_Invalid"), 
	TIM_FRIEND_ALLOW_ANY("AllowType_Type_AllowAny"), 
	TIM_FRIEND_DENY_ANY("AllowType_Type_DenyAny"), 
	TIM_FRIEND_NEED_CONFIRM("AllowType_Type_NeedConfirm")
	;
	
	public final String value;

	private FRIEND_ALLOW_TYPE(String bitType){
		this.value = bitType;
	}

}
