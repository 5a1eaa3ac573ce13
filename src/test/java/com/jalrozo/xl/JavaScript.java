package com.jalrozo.xl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The JavaScript side for tests: calls native methods through the bridge and reads what Java sent to JavaScript. */
public final class JavaScript {
    public final ReactContext context;
    private final CatalystInstance catalyst;
    private int nextCallbackId = 1;

    public JavaScript(ReactContext context) {
        this.context = context;
        this.catalyst = context.getCatalystInstance();
    }

    /** The app as a phone starts it: MainApplication (made from the manifest), then MainActivity in front. */
    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The JavaScript side of the running app: its ReactNativeHost made every package's modules. */
    public static JavaScript of(Activity activity) {
        return new JavaScript(((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext());
    }

    /** Calls module.method with the JSON arguments; a promise method gets its resolve and reject callbacks. */
    public Call call(String module, String method, String jsonArguments) {
        try {
            JSONArray args = new JSONArray(jsonArguments);
            Call call = new Call(module + "." + method);
            if ("promise".equals(catalyst.getMethodType(module, method))) {
                call.resolveId = nextCallbackId++;
                call.rejectId = nextCallbackId++;
                args.put(call.resolveId).put(call.rejectId);
            }
            catalyst.callNativeMethod(module, method, args);
            return call;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The arguments of every call of a JavaScript module's method so far. */
    public List<JSONArray> calls(String module, String method) {
        List<JSONArray> found = new ArrayList<>();
        for (JSONObject call : catalyst.getCallsToJS()) {
            if (module.equals(call.opt("module")) && method.equals(call.opt("method"))) {
                found.add(call.optJSONArray("args"));
            }
        }
        return found;
    }

    /** The data of every RCTDeviceEventEmitter event of that name so far. */
    public List<Object> events(String eventName) {
        List<Object> found = new ArrayList<>();
        for (JSONArray args : calls("RCTDeviceEventEmitter", "emit")) {
            if (eventName.equals(args.opt(0))) {
                found.add(args.opt(1));
            }
        }
        return found;
    }

    /**
     * The JavaScript stand-in of the start command: runs a script of steps, {"call": "Module.method", "args": [...]}
     * or {"view": "Component", "props": {...}} (a view under the app's root view), and prints every call Java makes
     * to JavaScript: promise settlements by the call they settle, events and view events. Promises that settle later
     * are waited for, 10 seconds at most.
     */
    public void run(JSONArray script, PrintStream out) throws JSONException {
        Map<Integer, String> callbacks = new HashMap<>();
        List<Call> pending = new ArrayList<>();
        int printed = 0;
        for (int i = 0; i < script.length(); i++) {
            JSONObject step = script.getJSONObject(i);
            try {
                if (step.has("view")) {
                    out.println("-> view " + step.getString("view") + " " + step.optJSONObject("props"));
                    int tag = 1000 + i;
                    call("UIManager", "createView", new JSONArray().put(tag).put(step.getString("view")).put(1)
                            .put(step.optJSONObject("props")).toString());
                    call("UIManager", "setChildren", "[1, [" + tag + "]]");
                } else {
                    String[] name = step.getString("call").split("\\.");
                    out.println("-> " + step.getString("call") + " " + step.optJSONArray("args"));
                    Call call = call(name[0], name[1], String.valueOf(step.optJSONArray("args")));
                    if (call.resolveId >= 0) {
                        callbacks.put(call.resolveId, step.getString("call") + " resolved");
                        callbacks.put(call.rejectId, step.getString("call") + " rejected");
                        pending.add(call);
                    }
                }
            } catch (RuntimeException e) {
                out.println("<- error " + e);
            }
            try {
                waitFor("promises", () -> pending.stream().allMatch(call -> call.settlement() != null));
            } catch (AssertionError e) {
                out.println("<- still pending after 10 s");
            }
            pending.removeIf(call -> call.settlement() != null);
            List<JSONObject> calls = catalyst.getCallsToJS();
            for (; printed < calls.size(); printed++) {
                JSONObject call = calls.get(printed);
                out.println("<- " + (call.has("callback") ? callbacks.get(call.getInt("callback"))
                        : call.getString("module") + "." + call.getString("method")) + " " + call.get("args"));
            }
        }
    }

    /** Runs the main looper until the condition holds, for 10 seconds at most. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public final class Call {
        private final String name;
        int resolveId = -1;
        int rejectId = -1;

        Call(String name) {
            this.name = name;
        }

        /** The settlement of the promise once it comes: {callback: id, args: [...]}; null when there is none yet. */
        public JSONObject settlement() {
            for (JSONObject call : catalyst.getCallsToJS()) {
                int id = call.optInt("callback", -2);
                if (id == resolveId || id == rejectId) {
                    return call;
                }
            }
            return null;
        }

        /** Waits for the promise and gives its value; fails when it is rejected. */
        public Object resolved() {
            JSONObject settlement = await();
            if (settlement.optInt("callback") != resolveId) {
                throw new AssertionError(name + " rejected: " + settlement);
            }
            return settlement.optJSONArray("args").opt(0);
        }

        /** Waits for the promise and gives its error {code, message}; fails when it is resolved. */
        public JSONObject rejected() {
            JSONObject settlement = await();
            if (settlement.optInt("callback") != rejectId) {
                throw new AssertionError(name + " resolved: " + settlement);
            }
            return settlement.optJSONArray("args").optJSONObject(0);
        }

        private JSONObject await() {
            waitFor(name, () -> settlement() != null);
            return settlement();
        }
    }
}
