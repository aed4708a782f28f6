/*
 * Decides which game resources are out of date by comparing two maps of resource path to version.
 * The current map comes from the server, a cached curVersionMap.txt or the bundled bin/map.txt
 * asset. The local map records the version of each resource already stored, in
 * localVersionMap.txt. A version check, from JavaScript via initVersionInfo or from the server via
 * reqCurVersion, picks the current map's source and then sets Global.main.isIntercept. getVersion
 * answers per-resource queries and updateVersion records each newly stored resource. Both maps are
 * static, so every instance shares them.
 */
package com.tt.version;

import android.content.res.AssetManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionCompare {
	
	private String resPath;
	private static final String TAG = "VersionCompare";
	
	/**
	 * Keyed by resource path with version strings as values; both maps use the same line format
	 * parsed by readVersion.
	 */
	private static HashMap<String, String> localVersionMap = new HashMap<String, String>();
	private static String localVersionTxtData;
	private static HashMap<String, String> curVersionMap = new HashMap<String, String>();
	/**
	 * Serialises updateVersion's edit-and-rewrite of the local map file.
	 */
	private final static Object mapLock = new Object();
	/**
	 * The local map is loaded as soon as an instance is built, so getVersion has something to
	 * compare against before any version check.
	 */
	public VersionCompare() {
		initLocalVersionMap();
	}
	
	/**
	 * Exposed to WebView JavaScript. It expects JSON with version, mapUrl and callbackName; a
	 * parse error or missing key is only printed.
	 */
	@JavascriptInterface
	public void initVersionInfo(String str) {
		Log.e("MyTest1",str);
		try {
			JSONObject data = new JSONObject(str);
			initVersion(data.getInt("version"),data.getString("mapUrl"),data.getString("callbackName"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The number in version.txt acts as the cached map version. If cur is newer, the map is
	 * downloaded. Otherwise the cached map is used, then the bundled asset, and the download only
	 * as a last resort.
	 */
	public void initVersion(int cur, String url, String callbackName){
		String cacheVersion = getVersionByKey("version");
		int cacheVerNum = Integer.parseInt(cacheVersion);
		if(cur > cacheVerNum){
			 loadCurVersion(url,Integer.toString(cur));
		}else{
			initCurVersionMap();
			if(curVersionMap.isEmpty()){
				// With no cached map, the bundled asset is copied to curVersionMap.txt so later
				// runs read it from disk.
				byte[] buffer = getAssetsVersionData();
				if(buffer != null && buffer.length > 0){
					FileUtils.writeFile(new File(ResManager.resPath + "/curVersionMap.txt"), buffer);
					initCurVersionMap(buffer);
					Global.main.isIntercept = true;
				}else{
					loadCurVersion(url,Integer.toString(cur));
				}
			}else{
				Global.main.isIntercept = true;
			}
		}
	}
	
	/**
	 * The network request runs on a new thread, and resCurVersion, including any map download,
	 * runs on that same thread.
	 */
	public synchronized void reqCurVersion(){
		new Thread(new Runnable() {
			public void run() {
				try {
					
					URL url = new URL("https://version-service.example/game/getVersion.php");
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					InputStream is = conn.getInputStream();
					String state = converStreamToString(is);
					is.close();
					Log.e("VERSION1",state);
					JSONObject jo = new JSONObject(state);
					resCurVersion(jo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Same decision as initVersion, but the target version and map URL come from the server reply.
	 * Example: with 5 cached, a reply of 6 triggers a download, while 5 or lower keeps the cached
	 * map.
	 */
	public void resCurVersion(JSONObject jo){
		try {
			String cacheVersion = getVersionByKey("version");
			Log.e("MY","VALUE: " + cacheVersion);
			String curVer = jo.getString("version");
			int cacheVerNum = Integer.parseInt(cacheVersion);
			int curVerNum = Integer.parseInt(curVer);
			if(curVerNum > cacheVerNum){
				Log.e(TAG, "新版本号，下载新ver");
				 loadCurVersion(jo.getString("mapUrl"),curVer);
			}else{
				Log.e(TAG, "无新版本号，加载本地");
				initCurVersionMap();
				if(curVersionMap.isEmpty()){
					byte[] buffer = getAssetsVersionData();
					if(buffer != null && buffer.length > 0){
						Log.e(TAG, "无新版本号，本地布存在，复制assets");
						FileUtils.writeFile(new File(ResManager.resPath + "/curVersionMap.txt"), buffer);
						initCurVersionMap(buffer);
						Global.main.isIntercept = true;
					}else{
						Log.e(TAG, "无新版本号，本地布存在，下载新的");
						loadCurVersion(jo.getString("mapUrl"),curVer);
					}
				}else{
					Global.main.isIntercept = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Downloads the whole map into memory. On any failure the error is only logged, and the map
	 * file, version.txt and isIntercept are left unchanged.
	 */
	private void loadCurVersion(String url,String ver){
		HttpURLConnection conn = null;
		try {
			URL myurl = new URL(url);
			conn = (HttpURLConnection) myurl.openConnection();
			conn.setRequestProperty("Cache-control", "no-cache");
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int i;
			while ((i = is.read(bytes)) != -1)
			{
				bos.write(bytes, 0, i);
			}
			bos.close();
			is.close();
			
			// The map is parsed before the file and version are written, so an in-memory map
			// exists even if a later write fails.
			initCurVersionMap(bos.toByteArray());
			
			FileUtils.writeFile(new File(ResManager.resPath + "/curVersionMap.txt"), bos.toByteArray());
			
			setVersionByKey("version",ver);
			// On a first run with no local map, the downloaded map also seeds it, so getVersion
			// then treats every listed resource as already current.
			if(localVersionMap.isEmpty()){
				initLocalVersionMap(bos.toByteArray());
			}
			
			Global.main.isIntercept = true;
		}catch (Exception e) {
			Log.e(TAG, "e.printStackTrace" +e.getMessage());
			e.printStackTrace();
		}finally{
			if(conn != null){
				conn.disconnect();
			}
		}
	}
	
	public String getVersionByKey(String key){
		// The cached version is the whole text of version.txt, so callers' parseInt needs that
		// file to contain only digits.
		byte[] buffer = ResManager.getRes("/version.txt");
		String str = new String(buffer);
		return str;
	}
	
	public void setVersionByKey(String key,String str){
		byte[] bs = str.getBytes();
		File file = new File(ResManager.resPath + "/version.txt");
		FileUtils.writeFile(file, bs);
	}
	
	private String converStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        return sb.toString();
    }
	
	private void initLocalVersionMap()
	{
		byte[] buffer = ResManager.getRes("/localVersionMap.txt");
		// Without a cached local map, the bundled asset stands in and is written to disk for later
		// runs.
		if(buffer == null || buffer.length == 0){
			buffer = getAssetsVersionData();
			if(buffer.length > 0){
				FileUtils.writeFile(new File(ResManager.resPath + "/localVersionMap.txt"), buffer);
			}
		}
		localVersionTxtData =  readVersion(buffer, localVersionMap);
		
	}
	
	private void initLocalVersionMap(byte[] buffer)
	{
		localVersionTxtData =  readVersion(buffer, localVersionMap);
		
		if(buffer.length > 0){
			FileUtils.writeFile(new File(ResManager.resPath + "/localVersionMap.txt"), buffer);
		}
	}
	
	private byte[] getAssetsVersionData(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		AssetManager am = Global.main.getAssets();
		byte[] buff = new byte[1024];
		try {
			InputStream in = am.open("bin/map.txt");
			int i = 0;
			while ((i = in.read(buff)) != -1)
			{
				bos.write(buff, 0, i);
			}
			in.close();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Returns an empty array, not null, when the asset is missing or unreadable, because the
		// exception is caught.
		return bos.toByteArray();
	}
	
	private void initCurVersionMap()
	{
		byte[] buffer = ResManager.getRes("/curVersionMap.txt");
		readVersion(buffer, curVersionMap);
	}
	
	private void initCurVersionMap(byte[] buffer)
	{
		// Empty or null downloads and assets are ignored, so the current map keeps whatever
		// entries it already had.
		if(buffer == null || buffer.length <= 0){
			return;
		}
		readVersion(buffer, curVersionMap);
	}
	
	// Each line is "<version> <path>"; fills map with path -> version
	private static String readVersion(byte[] passData, HashMap<String, String> map) 
	{
		// readVersion never clears the map, so entries from each buffer it reads are added to or
		// overwrite the existing ones.
		String str = new String(passData);
		if(passData.length==0){
			return "";
		}
		String[] lines = str.split("\\n");
		for(int i = 0; i < lines.length; i++){
			// Carriage returns are stripped, so files with CRLF line endings parse like LF ones.
			lines[i] = lines[i].replaceAll("\r|\n", "");
			String[] fields = lines[i].split(" "); 
			// Lines with fewer than two space-separated fields are skipped, and any field beyond
			// the second is ignored. Example: "12 res/a.png" stores res/a.png mapped to 12.
			if(fields.length > 1){
				map.put(fields[1], fields[0]);
			}
		}
		
		return str;
	}
	
	
	
	/**
	 * Returns "" when the resource is up to date or no current map is loaded, "pass" when the
	 * current map does not list the path, and otherwise the current version. A leading slash is
	 * removed first, so "/res/a.png" and "res/a.png" match the same entry.
	 */
	public static String getVersion(String key)
	{
		if(key.indexOf("/") == 0){
			key = key.replaceFirst("/", "");
		}
		String curVersion = "";
        String localVersion = "";
        if(curVersionMap != null && !curVersionMap.isEmpty()){
        	curVersion = getValue(curVersionMap, key);
    		if(curVersion == ""){
    			return "pass";
    		}
    		localVersion = getValue(localVersionMap, key);
        }
		
		// A path missing from the local map yields "", so it only counts as current when the
		// current version is also empty.
		if(curVersion.equals(localVersion))
		{
			return "";
		}
		return curVersion; 
	}  
	
	private static String getValue(HashMap<String, String> map, String key){
		if(map.containsKey(key)){
			return map.get(key);
		}else{
			return "";
		}
	}
	
	public static void updateVersion(String keyPath, String newVersion)
	{
		// An empty version is ignored, so it can never overwrite a recorded version.
		if(newVersion.equals("")){
			return;
		}
		StringBuilder sb = new StringBuilder();
		synchronized(mapLock){
			localVersionMap.put(keyPath, newVersion);
			// The whole map is rewritten as "<version> <path>" lines, the format readVersion
			// parses. HashMap iteration means the line order is not preserved.
			for (Map.Entry<String, String> entry : localVersionMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				
				sb.append(value);
				sb.append(" ");
				sb.append(key);
				sb.append("\n");
			}
			File targetFile = new File(ResManager.resPath + "/localVersionMap.txt");
			byte[] buffer = sb.toString().getBytes();
			if(buffer.length > 0){
				FileUtils.writeFile(targetFile, buffer);
			}
		}
		
	}
}
