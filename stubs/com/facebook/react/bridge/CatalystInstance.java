// Stand-in for React Native's bridge between Java and JavaScript. JavaScript calls a native module's @ReactMethod by
// module and method name with JavaScript values (JSON), converted per parameter type as RN converts them; calls from
// Java to JavaScript (JavaScript modules, callbacks, promises) are recorded in order for the JavaScript stand-in.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {
    /**
     * Unlike React Native, which also takes Dynamic parameters, this stub rejects any parameter
     * type outside this list.
     */
    private static final List<Class<?>> ARGUMENT_TYPES = Arrays.asList(boolean.class, Boolean.class, int.class,
            Integer.class, double.class, Double.class, float.class, Float.class, String.class, ReadableMap.class,
            ReadableArray.class, Callback.class, Promise.class);
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private final List<JSONObject> mCallsToJS = new ArrayList<>();

    public CatalystInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            NativeModule existing = mModules.put(module.getName(), module);
            if (existing != null) {
                throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                        + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                        + module.getName());
            }
        }
    }

    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public Collection<NativeModule> getNativeModules() {
        return mModules.values();
    }

    /** "promise" when the method's last parameter is a Promise, else "async", as RN tells JavaScript. */
    public String getMethodType(String module, String method) {
        // React Native also reports "sync" for blocking synchronous methods; this stub only ever
        // gives "promise" or "async".
        Class<?>[] types = findMethod(module, method).getParameterTypes();
        return types.length > 0 && types[types.length - 1] == Promise.class ? "promise" : "async";
    }

    /** A call from JavaScript: callbacks are passed as callback ids, a promise as two (resolve, reject). */
    public void callNativeMethod(String module, String method, JSONArray jsArguments) {
        Method target = findMethod(module, method);
        String traceName = module + "." + method;
        Class<?>[] types = target.getParameterTypes();
        int needed = 0;
        for (Class<?> type : types) {
            if (!ARGUMENT_TYPES.contains(type)) {
                throw new RuntimeException("Got unknown argument class: " + type.getSimpleName());
            }
            needed += type == Promise.class ? 2 : 1;
        }
        ReadableArray args = (ReadableArray) Arguments.fromJSON(jsArguments);
        if (args.size() != needed) {
            throw new RuntimeException(traceName + " got " + args.size() + " arguments, expected " + needed);
        }
        Object[] values = new Object[types.length];
        for (int i = 0, at = 0; i < types.length; i++, at++) {
            Class<?> type = types[i];
            if (type == boolean.class || type == Boolean.class) {
                values[i] = args.getBoolean(at);
            } else if (type == int.class || type == Integer.class) {
                values[i] = (int) args.getDouble(at);
            } else if (type == double.class || type == Double.class) {
                values[i] = args.getDouble(at);
            } else if (type == float.class || type == Float.class) {
                values[i] = (float) args.getDouble(at);
            } else if (type == String.class) {
                values[i] = args.getString(at);
            } else if (type == ReadableMap.class) {
                values[i] = args.getMap(at);
            } else if (type == ReadableArray.class) {
                values[i] = args.getArray(at);
            } else if (type == Callback.class) {
                values[i] = args.isNull(at) ? null : new CallbackImpl(this, (int) args.getDouble(at));
            } else {
                values[i] = new PromiseImpl(new CallbackImpl(this, (int) args.getDouble(at)),
                        new CallbackImpl(this, (int) args.getDouble(++at)));
            }
        }
        try {
            target.invoke(mModules.get(module), values);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new RuntimeException("Could not invoke " + traceName, e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException("Could not invoke " + traceName, e.getCause());
        }
    }

    private Method findMethod(String module, String method) {
        NativeModule nativeModule = mModules.get(module);
        if (nativeModule == null) {
            throw new RuntimeException("Native module " + module + " is not registered");
        }
        Method found = null;
        for (Method candidate : nativeModule.getClass().getDeclaredMethods()) {
            if (candidate.isAnnotationPresent(ReactMethod.class) && candidate.getName().equals(method)) {
                if (found != null) {
                    throw new IllegalArgumentException("Java Module " + module + " method name already registered: "
                            + method);
                }
                found = candidate;
            }
        }
        if (found == null) {
            throw new RuntimeException(module + " has no @ReactMethod " + method);
        }
        found.setAccessible(true);
        return found;
    }

    public synchronized <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                    (proxy, method, args) -> {
                        callFunction(jsInterface.getSimpleName(), method.getName(), Arguments.fromJavaArgs(args));
                        return null;
                    });
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    public void callFunction(String module, String method, WritableNativeArray arguments) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("module", module);
        call.put("method", method);
        call.put("args", Arguments.toJSON(arguments));
        record(call);
    }

    public void invokeCallback(int callbackId, WritableNativeArray arguments) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("callback", callbackId);
        call.put("args", Arguments.toJSON(arguments));
        record(call);
    }

    private void record(Map<String, Object> call) {
        synchronized (mCallsToJS) {
            mCallsToJS.add(new JSONObject(call));
        }
    }

    /** Every call from Java to JavaScript so far, in order. */
    public List<JSONObject> getCallsToJS() {
        synchronized (mCallsToJS) {
            return new ArrayList<>(mCallsToJS);
        }
    }
}
