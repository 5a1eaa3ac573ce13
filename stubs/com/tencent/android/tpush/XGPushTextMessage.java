// Stand-in for XG push (com.tencent.android.tpush): a pass-through message, read from XG's PUSH_MESSAGE intent.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
    final Intent intent;

    XGPushTextMessage(Intent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return intent.getStringExtra("title");
    }

    public String getContent() {
        return intent.getStringExtra("content");
    }

    public String getCustomContent() {
        return intent.getStringExtra("custom_content");
    }
}
