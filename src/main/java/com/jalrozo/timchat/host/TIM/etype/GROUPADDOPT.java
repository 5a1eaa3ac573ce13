/*
 * Group join policies as integer codes 0 to 2, read through value.
 */
package com.jalrozo.timchat.host.TIM.etype;

public enum GROUPADDOPT {
	TIM_GROUP_ADD_FORBID(0),  /**< 禁止加群 */
	TIM_GROUP_ADD_AUTH(1),  /**< 需要管理员审批 */
	TIM_GROUP_ADD_ANY(2);  /**< 允许任何人加群 */
	
	public final int value;
	
	private GROUPADDOPT(int x){
		this.value = x;
	}
}
