/*
 * React Native view manager that exposes the plate-ID camera view to JavaScript as
 * RCTPlateIDCamera. It remembers only the most recently created view and the activity it was built
 * in; before building a new view in the same activity, it has the previous view drop its listener
 * and applies pending fragment transactions. The enabled prop stops recognition, and on true
 * resumes it again. Native events named eventMessage reach JavaScript through the
 * onPlateIDMessageRead prop.
 */
package view;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class RCTPlateIDCameraManager extends SimpleViewManager<RCTPlateIDCameraView> {

    private static final String HANDLE_METHOD_NAME = "handleTask";
    private static final int HANDLE_METHOD_ID = 1;
    public static final String REACT_CLASS = "RCTPlateIDCamera";
    public static final String EVENT = "eventMessage";
    private RCTPlateIDCameraView plateIDCameraView;
    Activity activity = null;

    @Override
    protected RCTPlateIDCameraView createViewInstance(ThemedReactContext reactContext) {
        // Only a previous view in the same activity is released here; a view from another activity
        // is simply replaced in the fields.
        if (plateIDCameraView != null && activity == reactContext.getCurrentActivity()) {
            // the view's layout holds the activity's one camera fragment: the last view gives it up first
            plateIDCameraView.removeListener();
            // Applies any fragment change queued by removeListener now, before the new view is
            // constructed.
            activity.getFragmentManager().executePendingTransactions();
        }
        activity = reactContext.getCurrentActivity();
        plateIDCameraView = new RCTPlateIDCameraView(activity,reactContext);
        return plateIDCameraView;
    }

    @Override
    @Nullable
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(EVENT, MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onPlateIDMessageRead")))
                .build();
    }


    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setRecogsuspended(RCTPlateIDCameraView view, boolean enabled) {
        // Stopping before resuming gives resume a stopped view even when recognition is already
        // running.
        if (enabled) {
            view.onStop();
            view.onResume();
        } else {
            view.onStop();
        }
    }
    public void removeView() {
        if (activity != null) {
            // Acts on the last view built by createViewInstance, not on any view passed in by
            // React.
            ViewGroup parent = (ViewGroup) plateIDCameraView.getParent();
            parent.removeView(plateIDCameraView);
        }
    }

    @Override
    public void receiveCommand(RCTPlateIDCameraView view, int commandId, @Nullable ReadableArray args) {}
    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // JavaScript sees the command handleTask with id 1.
        return MapBuilder.of(HANDLE_METHOD_NAME, HANDLE_METHOD_ID);
    }
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
