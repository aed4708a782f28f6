package com.tt.version;

import static com.lanlevio.platfrom.TestSupport.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** VersionCompare as the launcher hands it to its WebView; the game's resource server is on loopback. */
@RunWith(RobolectricTestRunner.class)
public class VersionCompareTest {
	
	/**
	 * Each map line is "version path". Serving NEW_MAP.length() as the byte count holds only
	 * because the text is ASCII.
	 */
	private static final String NEW_MAP = "1 index.html\n2 js/main.js\n";
	/**
	 * The HttpServer runs its handler on its own thread, so the count is atomic.
	 */
	private final AtomicInteger fetches = new AtomicInteger();
	private HttpServer resources;
	private String mapUrl;
	private VersionCompare compare;
	
	/**
	 * The two maps are static, so without clearing them they would keep entries from earlier tests
	 * in the same JVM.
	 */
	@Before
	public void start() throws Exception {
		// a new process: the static maps start empty
		for (String name : new String[] {"localVersionMap", "curVersionMap"}) {
			Field map = VersionCompare.class.getDeclaredField(name);
			map.setAccessible(true);
			((Map<?, ?>) map.get(null)).clear();
		}
		// Port 0 lets the OS choose a free port, which is read back for mapUrl.
		resources = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		resources.createContext("/map.txt", exchange -> {
			fetches.incrementAndGet();
			exchange.sendResponseHeaders(200, NEW_MAP.length());
			exchange.getResponseBody().write(NEW_MAP.getBytes());
			exchange.close();
		});
		resources.start();
		mapUrl = "http://127.0.0.1:" + resources.getAddress().getPort() + "/map.txt";
		AppActivity activity = launch().get();
		// The WebView is expected to be the first child of the content view. The interface is
		// taken from its shadow under the name "VersionCompare".
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		compare = (VersionCompare) shadowOf(webView).getJavascriptInterface("VersionCompare");
	}
	
	@After
	public void stop() {
		resources.stop(0);
	}
	
	private String info(int version) {
		return "{\"version\":" + version + ",\"mapUrl\":\"" + mapUrl + "\",\"callbackName\":\"onVersion\"}";
	}
	
	private static String saved(String name) throws Exception {
		return new String(Files.readAllBytes(new File(ResManager.resPath, name).toPath()));
	}
	
	private static String packedMap() throws Exception {
		return new String(Global.main.getAssets().open("bin/map.txt").readAllBytes());
	}
	
	@Test
	public void newerVersionFetchesTheMap() throws Exception {
		// Version 2 is newer than the version the sameVersion test treats as current (1), so the
		// map is expected to be fetched once.
		compare.initVersionInfo(info(2));
		assertEquals(1, fetches.get());
		assertEquals(NEW_MAP, saved("curVersionMap.txt"));
		assertEquals("2", saved("version.txt"));
		assertTrue(Global.main.isIntercept);
		// The expected lookups: "" where the stored and new versions agree (index.html, 1 and 1),
		// the new version where they differ (main.js, with its leading slash ignored), and "pass"
		// for a path missing from the new map.
		assertEquals("", VersionCompare.getVersion("index.html"));
		assertEquals("2", VersionCompare.getVersion("/js/main.js"));
		assertEquals("pass", VersionCompare.getVersion("res/atlas.png"));
	}
	
	@Test
	public void sameVersionUsesThePackedMap() throws Exception {
		compare.initVersionInfo(info(1));
		assertEquals(0, fetches.get());
		assertEquals(packedMap(), saved("curVersionMap.txt"));
		assertTrue(Global.main.isIntercept);
	}
	
	@Test
	public void malformedArgumentChangesNothing() {
		// Truncated JSON, and JSON without a version, are both expected to fetch nothing, write no
		// file and leave interception off.
		compare.initVersionInfo("{\"version\":");
		compare.initVersionInfo("{\"mapUrl\":\"" + mapUrl + "\"}");
		assertEquals(0, fetches.get());
		assertFalse(new File(ResManager.resPath, "curVersionMap.txt").exists());
		assertFalse(Global.main.isIntercept);
	}
	
	@Test
	public void resCurVersionTakesBothBranches() throws Exception {
		// resCurVersion takes a parsed object: version 1 uses the packed map without a fetch, and
		// version 3 fetches and records "3".
		compare.resCurVersion(new JSONObject(info(1)));
		assertEquals(0, fetches.get());
		assertEquals(packedMap(), saved("curVersionMap.txt"));
		compare.resCurVersion(new JSONObject(info(3)));
		assertEquals(1, fetches.get());
		assertEquals("3", saved("version.txt"));
	}
	
	@Test
	public void updateVersionRecordsTheNewVersion() throws Exception {
		compare.initVersionInfo(info(2));
		// After main.js is recorded at version 2, its lookup is expected to agree with the new map
		// and give "".
		VersionCompare.updateVersion("js/main.js", "2");
		assertEquals("", VersionCompare.getVersion("js/main.js"));
		VersionCompare.updateVersion("new.js", "5");
		// The lines are compared as sets, so their order in localVersionMap.txt is not checked.
		assertEquals(new HashSet<>(Arrays.asList("1 index.html", "2 js/main.js", "1 res/atlas.png", "5 new.js")),
				new HashSet<>(Arrays.asList(saved("localVersionMap.txt").split("\n"))));
	}
}
