/*
 * Maps between this app's integer conversation codes and the SDK's TIMConversationType in both
 * directions.
 */
package com.jalrozo.timchat.host.TIM.etype;

import com.tencent.imsdk.TIMConversationType;

public enum CONVERSATION_TYPES {
	C2C    (0x1),
	GROUP  (0x2),
	SYSTEM (0x3);

	public final int value;

	private CONVERSATION_TYPES(int bit){
		this.value = bit;
	}
	
	/**
	 * Unknown codes fall back to Invalid instead of failing, e.g. valueof(2) gives Group and
	 * valueof(7) gives Invalid.
	 */
	public static TIMConversationType valueof(int kind) {
		if(kind == C2C.value) return TIMConversationType.C2C;
		else if(kind == GROUP.value) return TIMConversationType.Group;
		else if(kind == SYSTEM.value) return TIMConversationType.System;
		else return TIMConversationType.Invalid;
	}

	public static CONVERSATION_TYPES valueOf(TIMConversationType convType) {
		if(convType == TIMConversationType.C2C) return C2C;
		else if(convType == TIMConversationType.Group) return GROUP;
		else if(convType == TIMConversationType.System) return SYSTEM;
		// Reached for Invalid, null or any other unmatched type, so callers get null rather than a
		// constant.
		return null;
	}
}
