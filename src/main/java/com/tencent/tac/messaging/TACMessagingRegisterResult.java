/*
 * Read-only view of a push library registration result: each getter forwards to the wrapped
 * XGPushRegisterResult, and getIdentifier returns its account. toString builds its text through
 * those same getters, so it always matches what callers read.
 */
package com.tencent.tac.messaging;

import android.support.annotation.NonNull;

import com.tencent.android.tpush.XGPushRegisterResult;

public class TACMessagingRegisterResult {
	private XGPushRegisterResult xgResult;

	public TACMessagingRegisterResult(@NonNull XGPushRegisterResult result){
		xgResult = result;
	}
	
	/**
	 * 得到应用ID
	 * @return 应用ID
	 */
	public long getAccessId() {
		return xgResult.getAccessId();
	}
    
	/**
	 * 得到 APP 的设备唯一标识
	 * @return APP 的设备唯一标识
	 */
	public String getDeviceId() {
		return xgResult.getDeviceId();
	}
    
	/**
	 * 得到绑定推送账号
	 * @return 绑定推送账号
	 */
	public String getIdentifier() {
		return xgResult.getAccount();
	}
    
	/**
	 * 得到该设备推送使用的 token
	 */
	public String getToken() {
		return xgResult.getToken();
	}
	
    @Override
    public String toString() {
        return "TACMessagingRegisterResult [accessId=" + getAccessId() + ", deviceId="+getDeviceId()+", identifier=" + getIdentifier()
            + ", token=" + getToken() + "]";
    }
}
