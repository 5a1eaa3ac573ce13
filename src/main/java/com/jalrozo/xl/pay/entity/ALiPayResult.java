/*
 * Wraps a raw string map of payment result fields and keeps only the values under "resultStatus",
 * "result" and "memo". It exposes them through getters, a debug string, and a React Native
 * WritableMap for the JS side. Other keys in the map are ignored.
 */
package com.jalrozo.xl.pay.entity;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class ALiPayResult {
    private String resultStatus;
    private String memo;
    private String result;

    /**
     * A null map leaves all three fields null. They then print as "null" in toString and are
     * passed as they are to putString in toWritableMap.
     */
    public ALiPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return the result as a map
     */
    public WritableMap toWritableMap() {
        // The keys written here match the ones read in the constructor, so JS sees the same names.
        WritableMap map = Arguments.createMap();
        map.putString("resultStatus", this.resultStatus);
        map.putString("result", this.result);
        map.putString("memo", this.memo);

        return map;
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
