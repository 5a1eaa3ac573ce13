/*
 * Tests the RCTPlateIDCamera view as JavaScript mounts and updates it, through the JavaScript and
 * Device helpers. mount() serves RecogService, mounts the view with enabled true and shows its
 * preview surface. It leaves the view and the js handle in fields and returns the fragment's
 * camera. Later props arrive as UIManager.updateView calls for view tag 2. The camera tests check
 * when a Camera previews or is released as enabled changes, as the view is removed and as a second
 * view is mounted. The result tests send one preview frame, hand SendRecogResult arrays and check
 * what reaches JavaScript or which activity starts.
 */
package view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jalrozo.xl.JavaScript;
import com.kernal.Device;
import com.kernal.plateid.MemoryResultActivity;
import com.kernal.plateid.RecogService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import register.PlateIDPackage;

@RunWith(RobolectricTestRunner.class)
public class PlateIDCameraTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own launched
     * activity from this initializer.
     */
    private final Activity activity = JavaScript.launch();
    private JavaScript js;
    private RCTPlateIDCameraView view;

    /** JavaScript mounts RCTPlateIDCamera {enabled: true}; its preview surface is made. */
    private Camera mount() {
        Device.serve(RecogService.class);
        js = JavaScript.of(activity);
        view = (RCTPlateIDCameraView) Device.mount(js, activity, "RCTPlateIDCamera", "{\"enabled\":true}");
        // The preview surface is the first child of the fragment's FrameLayout view.
        Device.showSurface((SurfaceView) ((FrameLayout) view.fragment.getView()).getChildAt(0));
        // mount returns once a toast has appeared; the first test expects that toast to end with
        // RecogService.NO_LICENCE.
        JavaScript.waitFor("the plate service", () -> ShadowToast.getTextOfLatestToast() != null);
        return camera();
    }

    private Camera camera() {
        // Read from the fragment's "camera" field, so it is null while the view is disabled, as
        // the first test asserts.
        return (Camera) Device.field(view.fragment, "camera");
    }

    /** The camera hands a frame of its preview size. */
    private void frame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // 1.5 bytes per pixel, the size of a 12-bit frame such as NV21: a 640×480 preview gives
        // 307200 × 3 / 2 = 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    }

    private static String[] result(String number, String color, String time) {
        // Only slots 0 (number), 1 (color) and 11 (time) are filled; the rest stay null. Several
        // plates go in one string separated by ";".
        String[] result = new String[14];
        result[0] = number;
        result[1] = color;
        result[11] = time;
        return result;
    }

    @Test
    public void enabledResumesAndStopsTheCameraBehindTheRefusedLicence() {
        Camera first = mount();
        assertTrue(shadowOf(first).isPreviewing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(String.valueOf(RecogService.NO_LICENCE)));

        // The arguments are [view tag, class name, props]; 2 is the tag this test expects for the
        // mounted view, the same target the event test checks.
        js.call("UIManager", "updateView", "[2,\"RCTPlateIDCamera\",{\"enabled\":false}]");
        assertTrue(shadowOf(first).isReleased());
        assertNull(camera());
        // A null enabled prop turns the camera back on, just as true does.
        js.call("UIManager", "updateView", "[2,\"RCTPlateIDCamera\",{\"enabled\":null}]");
        assertTrue(shadowOf(camera()).isPreviewing());

        js.call("UIManager", "updateView", "[2,\"RCTPlateIDCamera\",{\"enabled\":true}]");
        Camera second = camera();
        assertTrue(shadowOf(second).isPreviewing());

        // The fragment leaves the activity later than this call, so the test waits for it before
        // checking that the camera is released.
        view.removeListener();
        JavaScript.waitFor("the fragment's removal",
                () -> activity.getFragmentManager().findFragmentById(com.kernal.plateid.R.id.sampleFragment) == null);
        assertTrue(shadowOf(second).isReleased());
    }

    @Test
    public void aSecondMountGetsItsOwnViewAndTheCamera() {
        Camera first = mount();
        RCTPlateIDCameraView firstView = view;
        // Mounting again on the same activity releases the first view's camera and previews a new
        // one.
        Camera second = mount();
        assertNotSame(firstView, view);
        assertTrue(shadowOf(first).isReleased());
        assertTrue(shadowOf(second).isPreviewing());
    }

    @Test
    public void onePlateReachesJavaScript() throws Exception {
        frame(mount());
        // A frame is sent before the result, and the event's picPath must name an existing file.
        view.SendRecogResult(result("京A12345", "蓝", "120"));

        // Each recorded call's arguments are [target tag, event name, payload]; the plate data
        // sits under "data" in the payload.
        List<JSONArray> events = js.calls("RCTEventEmitter", "receiveEvent");
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getInt(0));
        assertEquals("eventMessage", events.get(0).getString(1));
        JSONObject data = events.get(0).getJSONObject(2).getJSONObject("data");
        assertEquals("京A12345", data.getString("number"));
        assertEquals("蓝", data.getString("color"));
        assertTrue(new File(data.getString("picPath")).isFile());
        assertNotEquals("", data.getString("picBase64"));
    }

    @Test
    public void noPlateOrSeveralOpenTheResultScreen() {
        frame(mount());
        // An empty number stands for no plate and opens MemoryResultActivity with a picture path,
        // an empty color and the time as given.
        view.SendRecogResult(result("", "", "90"));
        Intent none = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryResultActivity.class.getName(), none.getComponent().getClassName());
        assertTrue(new File(none.getStringExtra("path")).isFile());
        assertEquals("", none.getStringExtra("color"));
        assertEquals("90", none.getStringExtra("time"));

        view.SendRecogResult(result("京A1;京B2", "蓝;黄", "100;110"));
        view.SendRecogResult(result("京C3;京D4", "绿;白", "130;140"));
        Intent several = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryResultActivity.class.getName(), several.getComponent().getClassName());
        // Each plate is followed by ";\n": "京C3;京D4" becomes "京C3;\n京D4;\n", while the times are
        // split into a String array.
        assertEquals("京C3;\n京D4;\n", several.getStringExtra("number"));
        assertEquals("绿;\n白;\n", several.getStringExtra("color"));
        assertArrayEquals(new String[]{"130", "140"}, several.getStringArrayExtra("time"));
    }
}
