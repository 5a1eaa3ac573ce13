/*
 * Carries one login outcome flag; success is false until setSuccess is called.
 */
package com.jalrozo.timchat.entity;

public class Xlogin extends TIMEntity{
	boolean success;
	
	public void setSuccess(boolean success){
		this.success = success;
	}
	
	public boolean isSuccess(){
		return this.success;
	}
}
