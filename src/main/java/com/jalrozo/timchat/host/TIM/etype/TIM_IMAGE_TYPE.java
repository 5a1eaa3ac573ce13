/*
 * Image size variants as single-bit codes, plus a mapping from the SDK's TIMImageType.
 */
package com.jalrozo.timchat.host.TIM.etype;

import com.tencent.imsdk.TIMImageType;

public enum TIM_IMAGE_TYPE {
	ORIGIN (0x1),
	THUMB  (0x2),
	LARGE  (0x4);
	
	public final int value;
	private TIM_IMAGE_TYPE(int idx){
		this.value = idx;
	}
	
	/**
	 * Any other SDK type, including null, yields null.
	 */
	public static TIM_IMAGE_TYPE valueOf(TIMImageType type){
		if( type == TIMImageType.Original ) return ORIGIN;
		else if( type == TIMImageType.Thumb ) return THUMB;
		else if( type == TIMImageType.Large ) return LARGE;
		return null;
	}
}
