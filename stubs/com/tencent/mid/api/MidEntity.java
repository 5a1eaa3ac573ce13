// Stand-in for the MID SDK (com.tencent.mid.api): a device id as MidService delivers it, written and read as JSON.
package com.tencent.mid.api;

import org.json.JSONException;
import org.json.JSONObject;

public class MidEntity {
    private final String mid;

    MidEntity(String mid) {
        this.mid = mid;
    }

    public static MidEntity parse(String json) {
        try {
            return new MidEntity(new JSONObject(json).getString("mid"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getMid() {
        return mid;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("mid", mid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
