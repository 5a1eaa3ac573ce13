/*
 * Exposes a native camera view to React Native under the name ReactCameraView. The framework calls
 * createViewInstance to build and initialize each view, then applies the recogType prop through
 * setRecogType. Events the view dispatches as eventMessage reach the JavaScript
 * onIDCardMessageRead handler, and the most recently created view is kept in a public field.
 */
package com.kernal.view;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactCameraManager extends SimpleViewManager<ReactCameraView> {
    public static final String REACT_CLASS = "ReactCameraView";
    public static final String EVENT = "eventMessage";
    Activity activity;
    private float density;
    public static final String TAG = "ReactCameraManager";
    public ReactCameraView cameraView;


    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Registers eventMessage as a bubbling event, so a dispatched event with that name calls
        // the component's onIDCardMessageRead prop.
        return MapBuilder.builder()
                .put(
                        EVENT,
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onIDCardMessageRead")))
                .build();
    }

    @Override
    protected ReactCameraView createViewInstance(ThemedReactContext reactContext) {
        Activity activity = reactContext.getCurrentActivity();
        cameraView = new ReactCameraView(activity,reactContext);
        density = activity.getResources().getDisplayMetrics().density;
        // The camera is initialized before the view is returned, so it is ready before React
        // applies any props such as recogType.
        cameraView.initCamrea();
        return cameraView;

    }

    @ReactProp(name = "recogType")
    public void setRecogType(ReactCameraView view, int recogType){
        Log.d(TAG,"recogType :"+recogType);
        // The value is passed to the view as received, with no range check here.
        view.setType(recogType);
    }

    @Override
    public String getName() {
        // JavaScript must use this same string to look up the native component.
        return REACT_CLASS;
    }
}
