package com.lanlevio.platfrom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tt.version.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServerStub;

/** Starts the program as the launcher does and waits for what it reports. */
public final class TestSupport {

    /** Starts the SDK server's stand-in and launches the launcher activity. */
    public static ActivityController<AppActivity> launch() throws Exception {
        // Returns at once when the server already runs, so every test may call launch, and a test
        // that stopped it can start it again.
        SdkServerStub.start();
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Runs the main looper until condition holds, for 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A condition that never holds fails the test after 10 s rather than hanging the run.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so a condition that is already true
            // never fails.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Callbacks posted to the main thread run only when the looper is idled here; the
            // sleep gives background threads such as HTTP time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What the launcher's SDK listener has logged, in order. */
    public static List<String> reports() {
        List<String> lines = new ArrayList<>();
        // Items come in log order, and only those under the tag "AppActivity" are kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Matches a whole logged message exactly, not a part of one.
     */
    public static void awaitReport(String line) throws InterruptedException {
        await(() -> reports().contains(line));
    }
}
