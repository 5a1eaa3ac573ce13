/*
 * Member role codes, ordered so Owner > Admin > Normal > NotMember numerically.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum GROUP_MEMBER_ROLE_TYPE {
	Owner (0x190),  //群主
	Admin (0x12C),  //管理员
	Normal(0xc8),   //普通用户
	NotMember(0x0);
	
	public final int value;

	private GROUP_MEMBER_ROLE_TYPE(int x) {
		this.value = x;
	}
}
