// Stand-in for React Native's bridge: makes native maps and arrays, and turns values into what crosses the bridge.
// Where RN crosses to its JavaScript engine, this stand-in crosses to JSON (org.json), the JavaScript stand-in's values.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /** Arguments of a call from Java to JavaScript; RN accepts exactly these types. */
    public static WritableNativeArray fromJavaArgs(Object[] args) {
        WritableNativeArray arguments = new WritableNativeArray();
        for (Object argument : args == null ? new Object[0] : args) {
            if (argument == null || argument instanceof Boolean || argument instanceof String
                    || argument instanceof WritableNativeMap || argument instanceof WritableNativeArray) {
                arguments.values.add(argument);
            } else if (argument instanceof Integer || argument instanceof Double || argument instanceof Float) {
                arguments.values.add(((Number) argument).doubleValue());
            } else {
                throw new RuntimeException("Cannot convert argument of type " + argument.getClass());
            }
        }
        return arguments;
    }

    /** A JavaScript value (JSON) as it reaches Java: objects become maps, arrays arrays, numbers doubles. */
    public static Object fromJSON(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            WritableNativeMap map = new WritableNativeMap();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.values.put(key, fromJSON(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            WritableNativeArray array = new WritableNativeArray();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                array.values.add(fromJSON(((JSONArray) json).opt(i)));
            }
            return array;
        }
        return json instanceof Number ? (Object) ((Number) json).doubleValue() : json;
    }

    /** A native value as JavaScript receives it (JSON): a copy, taken when it crosses the bridge. */
    public static Object toJSON(Object value) {
        try {
            if (value == null) {
                return JSONObject.NULL;
            }
            if (value instanceof WritableNativeMap) {
                JSONObject object = new JSONObject();
                for (Map.Entry<String, Object> entry : ((WritableNativeMap) value).values.entrySet()) {
                    object.put(entry.getKey(), toJSON(entry.getValue()));
                }
                return object;
            }
            if (value instanceof WritableNativeArray) {
                JSONArray array = new JSONArray();
                for (Object item : ((WritableNativeArray) value).values) {
                    array.put(toJSON(item));
                }
                return array;
            }
            if (value instanceof Number || value instanceof Boolean || value instanceof String) {
                return value;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        throw new RuntimeException("Cannot convert argument of type " + value.getClass());
    }
}
