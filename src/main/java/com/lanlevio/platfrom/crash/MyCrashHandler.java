/*
 * Process-wide handler for uncaught exceptions. init installs it as the default handler and keeps
 * the previous one. On a crash, the full stack trace is queued to the server through
 * APIManager.collect, and the previous handler then runs even if building or queueing the report
 * throws.
 */
package com.lanlevio.platfrom.crash;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 未捕获异常上报 之后交给原来的处理器
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static MyCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Guards against a second install; without it, defaultHandler would point to this handler
        // and the chain would call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        // Null when no default handler was set; nothing then runs after the report.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // printStackTrace also writes the cause chain, so the whole text goes into the single
        // error field.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        Map<String, Object> param = new HashMap<>();
        param.put("error", writer.toString());
        // The try/finally passes the crash on to the previous handler even if the report can't be
        // built or queued.
        try {
            APIManager.getInstance().collect(param, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    YZXSDKLogger.d("collerr: " + response);
                }

                @Override
                public void onFailure(VolleyError error) {
                    YZXSDKLogger.d("collerr failed: " + error);
                }
            });
        } finally {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
