/*
 * Launch Activity: publishes itself in Global.main, sets the resource cache directory and installs
 * a listener that only logs SDK results. It then calls YZXSDK.init and shows a WebView that
 * exposes a VersionCompare object to page scripts.
 */
package com.tt.version;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTToken;

import java.io.File;

/**
 * 启动Activity: 初始化SDK 在WebView中给游戏页面提供 VersionCompare
 */
public class AppActivity extends Activity {
	
	private static final String TAG = "AppActivity";
	
	/** 版本信息就绪后为 true */
	public boolean isIntercept;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because ResManager.getRes falls back to this Activity's assets.
		Global.main = this;
		ResManager.resPath = new File(getFilesDir(), "res").getPath();
		// The listener is set before init, so an init failure with code 2 is already logged.
		YZXSDK.getInstance().setSDKListener(new YZXSDKListener() {
			@Override
			public void onResult(int code, String msg) {
				Log.i(TAG, "onResult " + code + " " + msg);
			}
			
			@Override
			public void onLoginResult(NTToken token) {
				Log.i(TAG, "onLoginResult " + token.getSdkUserID() + " " + token.getUserID());
			}
			
			@Override
			public void onLogout() {
				Log.i(TAG, "onLogout");
			}
		});
		YZXSDK.getInstance().init(this);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the object as window.VersionCompare, which works only because
		// JavaScript was enabled on the line above.
		webView.addJavascriptInterface(new VersionCompare(), "VersionCompare");
		setContentView(webView);
	}
}
