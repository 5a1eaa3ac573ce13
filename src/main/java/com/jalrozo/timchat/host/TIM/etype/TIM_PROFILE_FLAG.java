package com.jalrozo.timchat.host.TIM.etype;

/**
* @brief 用户资料属性字段
* @note 属性字段支持位或操作来同时设置多个字段
*/
public enum TIM_PROFILE_FLAG {
	TIM_PROFILE_FLAG_NICK(0x1),///< 昵称
		
	TIM_PROFILE_FLAG_ALLOW_TYPE(0x2),///< 好友验证方式
	
	TIM_PROFILE_FLAG_FACE_URL(0x4),///< 头像 URL
	
	TIM_PROFILE_FLAG_REMARK(0x8),///< 好友备注
	
	TIM_PROFILE_FLAG_GROUP(0x10),///< 好友分组
	
	TIM_PROFILE_FLAG_SELF_SIGNATURE(0x20),///< 个人签名
	
	TIM_PROFILE_FLAG_GENDER(0x40),///<性别枚举值见 @ref TIMGender
	
	TIM_PROFILE_FLAG_BIRTHDAY(0x80),///< 生日
	
	TIM_PROFILE_FLAG_LOCATION(0x100),///< 区域
	
	TIM_PROFILE_FLAG_LANGUAGE(0x200);///< 语言
	
	public final int value;
	
	private TIM_PROFILE_FLAG(int x){
		this.value = x;
	}
}
