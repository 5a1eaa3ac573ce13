package com.tencent.tac.option;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * One service's options. The load methods read a key of the service's JSON settings, or give the default when the
 * key is absent; settings come as JSON only (TACApplicationOptions), so a Resources source gives the defaults.
 */
public class TACServiceOptions {
    private final String name;
    private boolean autoStart;

    protected TACServiceOptions(@NonNull String name) {
        this.name = name;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    protected void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    protected boolean loadBooleanValue(@Nullable Resources res, @Nullable JSONObject json, String key, boolean def) {
        return json == null ? def : json.optBoolean(key, def);
    }

    protected long loadLongValue(@Nullable Resources res, @Nullable JSONObject json, String key, long def) {
        return json == null ? def : json.optLong(key, def);
    }

    protected int loadIntegerValue(@Nullable Resources res, @Nullable JSONObject json, String key, int def) {
        return json == null ? def : json.optInt(key, def);
    }

    /** A number comes back as its text (the messaging appId is parsed as a long). */
    protected String loadStringValue(@Nullable Resources res, @Nullable JSONObject json, String key, String def) {
        return json == null || json.isNull(key) ? def : json.optString(key);
    }

    @Override
    public String toString() {
        return name + "{autoStart=" + autoStart + "}";
    }
}
