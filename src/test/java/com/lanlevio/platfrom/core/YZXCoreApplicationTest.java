/*
 * Checks what YZXCoreApplication does at start, since Robolectric creates the application before
 * the test body runs. The test expects a "no ad plugin is set" line under YZXSDK and
 * MyCrashHandler as the default handler. It then registers an ActivityProxyImlp with YZXSDK and
 * expects it to hear the launcher's onCreate and onDestroy.
 */
package com.lanlevio.platfrom.core;

import static org.junit.Assert.*;

import com.lanlevio.platfrom.TestSupport;
import com.lanlevio.platfrom.crash.MyCrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YZXCoreApplicationTest {

    @Test
    public void startMakesAdPluginAndInstallsHandlers() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YZXCoreApplication);
        assertEquals("no ad plugin is set", ShadowLog.getLogsForTag("YZXSDK").get(0).msg);
        assertSame(MyCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        final StringBuilder heard = new StringBuilder();
        // The proxy is registered before launch so that the create call made during setup reaches
        // it.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onCreate() {
                heard.append("create ");
            }

            @Override
            public void onDestroy() {
                heard.append("destroy");
            }
        });
        ActivityController<?> controller = TestSupport.launch();
        assertEquals("create ", heard.toString());
        // Waiting for the init report before destroy keeps the destroy from racing the SDK's
        // startup work.
        TestSupport.awaitReport("onResult 1 init success");
        controller.destroy();
        assertEquals("create destroy", heard.toString());
    }
}
