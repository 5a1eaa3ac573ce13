/*
 * Runs the crash service singleton against the Application from TacProcess.start(): user data is
 * put, read back, listed, counted and removed, and a scene tag is set and read back. A log line
 * and a caught exception are then sent; nothing is asserted about them beyond the calls not
 * throwing.
 */
package com.tencent.tac.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.tac.TacProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TACCrashServiceTest {

    @Test
    public void callsReachBugly() {
        Application app = TacProcess.start();
        TACCrashService crash = TACCrashService.getInstance();

        crash.putUserData(app, "screen", "checkout");
        assertEquals("checkout", crash.getUserData(app, "screen"));
        assertTrue(crash.getAllUserDataKeys(app).contains("screen"));
        // A count of 1 after one put means the store starts empty in this test; removeUserData
        // then returns the removed value and leaves the count at 0.
        assertEquals(1, crash.getUserDataSize(app));
        assertEquals("checkout", crash.removeUserData(app, "screen"));
        assertEquals(0, crash.getUserDataSize(app));
        crash.setUserSceneTag(app, 42);
        assertEquals(42, crash.getUserSceneTag(app));
        crash.log(TACCrashLogLevel.WARN, "pay", "slow answer");
        crash.postCatchedException(new IllegalStateException("caught"));
    }
}
