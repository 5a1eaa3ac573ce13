package com.jalrozo.xl;

import android.app.Application;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.kernal.Device;
import com.tencent.tac.TacProcess;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start command (README): the app starts as on a phone, the process (its providers, receivers and bound
 * services), then MainApplication and MainActivity, and the JavaScript stand-in runs the script that -Dscript names.
 * The app draws with native graphics, as a phone does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // the phone has been up a while (Alipay refuses a payment in the first seconds after boot)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Application app = TacProcess.start();
        PackageInfo manifest = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : manifest.services) {
            Device.serve(Class.forName(service.name).asSubclass(Service.class));
        }
        MainActivity activity = JavaScript.launch();
        String script = new String(Files.readAllBytes(Paths.get(System.getProperty("script", "examples/start.json"))),
                StandardCharsets.UTF_8);
        JavaScript.of(activity).run(new JSONArray(script), System.out);
    }
}
