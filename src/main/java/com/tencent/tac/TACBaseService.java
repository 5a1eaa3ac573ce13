/*
 * Base for TACKit services: setActive ties the active flag to registration with TACApplication, so
 * only active services receive the user-id and device-id hooks, which do nothing unless a subclass
 * overrides them.
 */
package com.tencent.tac;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * TACKit 所有的服务都会继承于 TACBaseService
 */

public abstract class TACBaseService {

    private volatile boolean active;

    protected TACBaseService() {

    }

    /**
     * 判断当前状态是否可用
     *
     * @return 返回服务当前是否已配置
     */
    public synchronized final boolean isActive() {
        return active;
    }

    /**
     * 通过给定的状态来标记可用状态
     *
     * @param active
     *            可用状态
     */
    public synchronized final void setActive(boolean active) {
        // Both this method and isActive lock the instance, so isActive never observes a new flag
        // before registration has been updated.
        this.active = active;
        if (active) {
            TACApplication.registerService(this);
        } else {
            TACApplication.unregisterService(this);
        }
    }

    protected void onUserIdChanged(@NonNull Context context, @Nullable String userId) {

    }

    protected void onDeviceIdChanged(@NonNull Context context, @Nullable String deviceId) {

    }
}
