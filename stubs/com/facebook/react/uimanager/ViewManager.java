// Stand-in for React Native's UI manager: makes the native views of one JavaScript component and sets their
// properties through the manager's @ReactProp setters, converting values as RN converts them.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext, int tag) {
        T view = createViewInstance(reactContext);
        view.setId(tag);
        return view;
    }

    /** Sets each property that has a setter; a null value gives the setter's default. */
    public void updateProperties(T view, ReadableMap props) {
        // Unlike React Native, this stub handles no @ReactPropGroup setters and no Dynamic values,
        // and it does not call onAfterUpdateTransaction after the setters run.
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop == null || !props.hasKey(prop.name())) {
                continue;
            }
            String name = prop.name();
            Class<?> type = setter.getParameterTypes()[1];
            boolean isNull = props.isNull(name);
            Object value;
            if (type == boolean.class) {
                value = isNull ? prop.defaultBoolean() : props.getBoolean(name);
            } else if (type == int.class) {
                // React Native gives a null int the annotation's defaultInt, and a null float or
                // double its defaultFloat or defaultDouble; this stub always gives 0.
                value = isNull ? 0 : props.getInt(name);
            } else if (type == double.class || type == float.class) {
                double number = isNull ? 0 : props.getDouble(name);
                value = type == float.class ? (Object) (float) number : number;
            } else if (type == Boolean.class) {
                value = isNull ? null : props.getBoolean(name);
            } else if (type == Integer.class) {
                value = isNull ? null : props.getInt(name);
            } else if (type == String.class) {
                value = isNull ? null : props.getString(name);
            } else if (type == ReadableMap.class) {
                value = isNull ? null : props.getMap(name);
            } else if (type == ReadableArray.class) {
                value = isNull ? null : props.getArray(name);
            } else {
                throw new RuntimeException("Unrecognized type: " + type + " for method: " + setter);
            }
            try {
                setter.invoke(this, view, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error while updating property '" + name + "' of a view managed by: "
                        + getName(), e.getCause());
            }
        }
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
