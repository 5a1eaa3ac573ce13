// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): a message, read from MiPush's intent: extras messageId, title,
// description, content, and extra (a Bundle of strings).
package com.xiaomi.mipush.sdk;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    private final Intent intent;

    /**
     * Reads each field from its own string extra, whereas MiPush puts the whole message in the
     * intent as one Serializable extra.
     */
    MiPushMessage(Intent intent) {
        this.intent = intent;
    }

    public String getMessageId() {
        return intent.getStringExtra("messageId");
    }

    public String getTitle() {
        return intent.getStringExtra("title");
    }

    public String getDescription() {
        return intent.getStringExtra("description");
    }

    public String getContent() {
        return intent.getStringExtra("content");
    }

    public Map<String, String> getExtra() {
        Map<String, String> extra = new HashMap<>();
        Bundle bundle = intent.getBundleExtra("extra");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extra.put(key, bundle.getString(key));
            }
        }
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + getMessageId() + ", title=" + getTitle() + ", description="
                + getDescription() + ", content=" + getContent() + ", extra=" + getExtra() + "}";
    }
}
