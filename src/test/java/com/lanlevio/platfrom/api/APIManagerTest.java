/*
 * Tests APIManager's requests against SdkServerStub, a local HTTP server that records each request
 * body under its path. This class is the callback for every request: all three callback methods
 * only store what arrived in got, and awaitAnswer waits until got is non-null. Because of that,
 * got has to be reset to null before each further request, or the wait returns at once with the
 * previous answer. The tests check four things: request bodies reach their paths with appId and
 * channelId added, refusals and an unreachable server both end in onFailure, the raw-string
 * variants work, and the crash handler posts to extra/collerr.
 */
package com.lanlevio.platfrom.api;

import static com.lanlevio.platfrom.TestSupport.*;
import static org.junit.Assert.*;

import com.android.volley.VolleyError;
import com.lanlevio.platfrom.crash.MyCrashHandler;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import sdkserver.SdkServerStub;

@RunWith(RobolectricTestRunner.class)
/** Each test is the callback, JSON or string, of the requests it sends. */
public class APIManagerTest implements JosnCallback, StringCallback {

    private final APIManager api = APIManager.getInstance();
    /** What the callback got: the answer, or the VolleyError. */
    private Object got;

    @Before
    public void start() throws Exception {
        // launch starts SdkServerStub, which does nothing if it is already running, and then sets
        // up the launcher activity. The activity itself is not kept.
        launch();
    }

    @Override
    public void onSuccess(JSONObject answer) {
        got = answer;
    }

    @Override
    public void onSuccess(String answer) {
        got = answer;
    }

    @Override
    public void onFailure(VolleyError error) {
        got = error;
    }

    /**
     * Only sdkUserID is put in the map, so any appId or channelId found in the sent body was added
     * on the way.
     */
    private static Map<String, Object> body(String sdkUserID) {
        Map<String, Object> param = new HashMap<>();
        param.put("sdkUserID", sdkUserID);
        return param;
    }

    /**
     * await idles the main looper between checks, so callbacks posted there get run. After 10 s it
     * fails with "timed out".
     */
    private void awaitAnswer() throws InterruptedException {
        await(() -> got != null);
    }

    @Test
    public void jsonRequestsReachTheirPathsWithTheSharedParameters() throws Exception {
        // The order matches the if-chain below, so index i picks both the API method and the
        // server path whose last body is read. For example, i = 2 calls onPayOrder and reads
        // pay/dopay/.
        String[] paths = {"comm/init/", "user/login/", "pay/dopay/", "user/collinfo/", "user/token"};
        for (int i = 0; i < paths.length; i++) {
            got = null;
            // A distinct ID per round, such as "u1" for i = 1, ties the checked body to this
            // round's request.
            Map<String, Object> param = body("u" + i);
            if (i == 0) api.init(param, this);
            if (i == 1) api.getToken(param, this);
            if (i == 2) api.onPayOrder(param, this);
            if (i == 3) api.submitInfo(param, this);
            if (i == 4) api.getChannelToken(param, this);
            awaitAnswer();
            assertTrue(paths[i] + ": " + got, got instanceof JSONObject);
            JSONObject sent = new JSONObject(SdkServerStub.lastBody(paths[i]));
            assertEquals("u" + i, sent.getString("sdkUserID"));
            assertEquals("1", sent.getString("appId"));
            assertEquals("1", sent.getString("channelId"));
            // The server answers login with "yzx_" + sdkUserID, so "u1" comes back as userID
            // "yzx_u1".
            if (i == 1) assertEquals("yzx_u1", ((JSONObject) got).getString("userID"));
        }
    }

    @Test
    public void refusalAndUnreachableServerReachOnFailure() throws Exception {
        // Without sdkUserID the server refuses user/login/ with 400 "no sdkUserID", and the test
        // expects that status on the VolleyError.
        api.getToken(new HashMap<String, Object>(), this);
        awaitAnswer();
        assertEquals(400, ((VolleyError) got).networkResponse.statusCode);

        // With the server stopped the connection itself fails, so no HTTP reply exists and
        // networkResponse is expected to be null.
        SdkServerStub.stop();
        try {
            got = null;
            api.init(new HashMap<String, Object>(), this);
            awaitAnswer();
            assertNull(((VolleyError) got).networkResponse);
        } finally {
            // The restart rebinds port 18090, so later tests in the same JVM still find the
            // server.
            SdkServerStub.start();
        }
    }

    @Test
    public void stringRequestsHandOnTheRawAnswer() throws Exception {
        // The string variants take a Context and hand back the raw body, which the test parses
        // itself.
        api.getToken2(RuntimeEnvironment.getApplication(), body("raw"), this);
        awaitAnswer();
        assertEquals("yzx_raw", new JSONObject((String) got).getString("userID"));
        assertEquals("1", new JSONObject(SdkServerStub.lastBody("user/login/")).getString("appId"));

        got = null;
        api.getChannelToken2(RuntimeEnvironment.getApplication(), body("raw2"), this);
        awaitAnswer();
        // user/token answers with a random UUID, so only the key's presence is checked.
        assertTrue(new JSONObject((String) got).has("token"));
        assertEquals("raw2", new JSONObject(SdkServerStub.lastBody("user/token")).getString("sdkUserID"));
    }

    @Test
    public void txOrderCantReachItsFixedUrl() throws Exception {
        api.txOrder(new HashMap<String, Object>(), this);
        awaitAnswer();
        // Only the error type is checked, not the cause of the failure.
        assertTrue(got instanceof VolleyError);
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // The recording handler is installed before init, so MyCrashHandler finds it as the
        // existing default and is expected to pass the exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        MyCrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash-test");
        });
        thread.start();
        // The uncaught handler runs on the dying thread, so join guarantees handedOn is filled
        // before the assert.
        thread.join();
        assertEquals("crash-test", handedOn[0].getMessage());
        // The report arrives asynchronously. Objects.toString turns a missing body into "null", so
        // the loop keeps waiting instead of failing.
        await(() -> Objects.toString(SdkServerStub.lastBody("extra/collerr")).contains("crash-test"));
        JSONObject sent = new JSONObject(SdkServerStub.lastBody("extra/collerr"));
        assertTrue(sent.getString("error").contains("IllegalStateException"));
        assertEquals("1", sent.getString("appId"));
        assertTrue(sent.has("model") && sent.has("osVersion"));
    }
}
