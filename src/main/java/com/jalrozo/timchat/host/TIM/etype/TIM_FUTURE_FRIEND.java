/*
 * Pending friend-request kinds as single-bit flags, so several combine in one mask, e.g. 0x1 | 0x2
 * = 0x3 selects both incoming and outgoing.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum TIM_FUTURE_FRIEND {
	TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE (0x1),  /**< 收到的好友申请 */
	TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE(0x2),  /**< 发出的好友申请 */
	TIM_FUTURE_FRIEND_RECOMMEND_TYPE(0x4),  /**< 推荐的未决，暂不支持 */
	TIM_FUTURE_FRIEND_DECIDE_TYPE(0x8);    /**< 已经决定的未决 */
		
	public final int value;
	private TIM_FUTURE_FRIEND(int x){
		this.value = x;
	}
}
