/*
 * Drives the IDCardNative module through JavaScript calls in a Robolectric activity and checks the
 * results by reading the module's private fields. One test covers the licence check against a
 * served AuthService, starting activities by class name, and opening and closing the camera. The
 * other mounts a ReactCameraView, shows its surface and feeds preview frames to a served
 * RecogService during a session. Each test serves its service before the first call that binds it.
 */
package com.kernal.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.SystemClock;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.jalrozo.xl.JavaScript;
import com.kernal.Device;
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.kernal.plateid.MemoryResultActivity;
import com.kernal.view.ReactCameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import kernal.idcard.android.AuthService;
import kernal.idcard.android.RecogService;

@RunWith(RobolectricTestRunner.class)
public class IDCardTest {
    private final Activity activity = JavaScript.launch();
    private final JavaScript js = JavaScript.of(activity);
    private final IDCardNative module =
            (IDCardNative) js.context.getCatalystInstance().getNativeModule("IDCardNative");

    @Test
    public void initIsRefusedTheLicenceActivitiesOpenByNameAndTheCameraOpensAndCloses() {
        Device.serve(AuthService.class);
        js.call("IDCardNative", "init", "[]");
        // The licence check answers off the calling thread, so the test waits until
        // ReturnAuthority is no longer -1 before comparing it.
        JavaScript.waitFor("the licence check", () -> !Integer.valueOf(-1).equals(field("ReturnAuthority")));
        assertEquals(AuthService.NO_LICENCE, field("ReturnAuthority"));

        js.call("IDCardNative", "startActivityByClassname", "[\"" + MemoryResultActivity.class.getName() + "\"]");
        assertEquals(MemoryResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unknown class name makes the call throw JSApplicationIllegalArgumentException.
        assertThrows(JSApplicationIllegalArgumentException.class,
                () -> js.call("IDCardNative", "startActivityByClassname", "[\"no.such.Activity\"]"));

        js.call("IDCardNative", "startCamera", "[]");
        Camera camera = (Camera) field("camera");
        assertNotNull(camera);
        js.call("IDCardNative", "closeCamera", "[]");
        assertTrue(shadowOf(camera).isReleased());
        assertNull(field("camera"));
    }

    @Test
    public void sessionFramesGoToTheRefusedRecognition() {
        Device.serve(RecogService.class);
        ReactCameraView view = (ReactCameraView) Device.mount(js, activity, "ReactCameraView", "{\"recogType\":3000}");
        // The recogType prop is stored in shared preferences under MAIMID; the default of 2 would
        // show if it were not stored.
        assertEquals(3000, SharedPreferencesHelper.getInt(activity, IDCardNative.MAIMID, 2));
        Device.showSurface(view);
        Camera camera = (Camera) Device.field(view, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is NV21-sized: a full Y plane plus half as many chroma bytes, 1.5 bytes per
        // pixel of the camera's preview size.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        ShadowApplication android = shadowOf(activity.getApplication());

        js.call("IDCardNative", "startSession", "[]");
        shadowOf(camera).invokePreviewCallback(frame);
        // A frame during a session binds RecogService once, and the end of recognition shows as
        // that connection being unbound.
        assertEquals(1, android.getBoundServiceConnections().size());
        JavaScript.waitFor("the recognition", () -> android.getUnboundServiceConnections().size() == 1);
        assertTrue(new File((String) field("selectPath")).isFile());
        // The refused recognition leaves the result string empty, but the selected image file is
        // still written.
        assertEquals("", field("recogResultString"));

        js.call("IDCardNative", "stopSession", "[]");
        // After stopSession and a one-second pause, a further frame binds nothing.
        SystemClock.sleep(1000);
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(android.getBoundServiceConnections().isEmpty());
    }

    private Object field(String name) {
        return Device.field(module, name);
    }
}
