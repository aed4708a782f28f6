package com.tt.version;

/**
 * A static reference, so code without a Context can reach the Activity.
 */
public class Global {
	/** 启动的Activity 由 AppActivity.onCreate 设置 */
	public static AppActivity main;
}
