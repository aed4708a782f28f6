/*
 * Debug logging wrapper: the one-argument form uses the tag YZXSDK, and the other takes a
 * caller-given tag.
 */
package com.lanlevio.platfrom.log;

import android.util.Log;

public class YZXSDKLogger {

    private static final String TAG = "YZXSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
