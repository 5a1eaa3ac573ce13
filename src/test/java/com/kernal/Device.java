package com.kernal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.UIManagerModule;
import com.jalrozo.xl.JavaScript;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What Android does on a phone and Robolectric leaves out: running bound services, making preview surfaces;
 * and the JavaScript app's part of showing a view. */
public final class Device {
    /** Binding this service by class reaches a running instance of it. */
    public static void serve(Class<? extends Service> service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), Robolectric.setupService(service).onBind(intent));
    }

    /** JavaScript shows a component (as view tag 2) with its props in a root view of the activity. */
    public static View mount(JavaScript js, Activity activity, String component, String props) {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        int rootTag = ((UIManagerModule) js.context.getCatalystInstance().getNativeModule("UIManager"))
                .addRootView(root);
        js.call("UIManager", "createView", "[2,\"" + component + "\"," + rootTag + "," + props + "]");
        js.call("UIManager", "setChildren", "[" + rootTag + ",[2]]");
        return activity.findViewById(2);
    }

    /** The window system makes the view's surface. */
    public static void showSurface(SurfaceView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** A private field's value. */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
