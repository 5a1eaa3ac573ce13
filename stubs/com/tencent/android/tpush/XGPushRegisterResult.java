// Stand-in for XG push (com.tencent.android.tpush): a registration result, read from XG's FEEDBACK intent.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
    private final Intent intent;

    XGPushRegisterResult(Intent intent) {
        this.intent = intent;
    }

    public long getAccessId() {
        return intent.getLongExtra("accessId", 0);
    }

    public String getDeviceId() {
        return intent.getStringExtra("deviceId");
    }

    public String getAccount() {
        return intent.getStringExtra("account");
    }

    public String getToken() {
        return intent.getStringExtra("token");
    }
}
