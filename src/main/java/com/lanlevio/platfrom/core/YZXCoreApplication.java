/*
 * Application subclass that sets up process-wide services on start: it initializes the ad plugin,
 * then the crash handler, then registers one lifecycle handler for all Activities. onTerminate
 * unregisters that same handler object, which is why the handler is kept in a field.
 */
package com.lanlevio.platfrom.core;

import android.app.Application;
import android.content.Context;

import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.crash.AppLifecycleHandler;
import com.lanlevio.platfrom.crash.MyCrashHandler;

public class YZXCoreApplication extends Application {


    private AppLifecycleHandler handler = new AppLifecycleHandler();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        //广告初始化
        YZXAd.getInstance().init(this);
        //异常捕获
        MyCrashHandler.getInstance().init(this);
        this.registerActivityLifecycleCallbacks(handler);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on a real device the handler
        // stays registered for the life of the process.
        this.unregisterActivityLifecycleCallbacks(handler);

    }
}
