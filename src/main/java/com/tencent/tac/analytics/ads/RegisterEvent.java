/*
 * Holds a registration's user identifier and account type, fixed at construction and read only
 * through getters; nothing checks the non-null annotations at runtime.
 */
package com.tencent.tac.analytics.ads;

import android.support.annotation.NonNull;

import com.tencent.tac.AccountType;

public class RegisterEvent {
    private AccountType type;
    private String user;

    public RegisterEvent(@NonNull String user, @NonNull AccountType type) {
        this.user = user;
        this.type = type;
    }

    @NonNull
    public String getUser() {
        return this.user;
    }

    @NonNull
    public AccountType getType() {
        return this.type;
    }
}
