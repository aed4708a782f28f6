/*
 * Lifecycle callback that passes only Activity creation and destruction on to YZXSDK, which
 * ignores every Activity except the one init stored.
 */
package com.lanlevio.platfrom.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanlevio.platfrom.core.YZXSDK;

/**
 * 把Activity的创建与销毁告诉YZXSDK
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Left empty because this callback fires inside super.onCreate, before AppActivity calls
     * YZXSDK.init, so the SDK would not yet hold this Activity.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /** 在Activity.onCreate之后 此时YZXSDK.init已设好Activity */
    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        // Android dispatches onActivityPostCreated only on API 29 and later.
        YZXSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Every destroy is forwarded; YZXSDK passes it to the proxies only for its own Activity.
        YZXSDK.getInstance().onDestroy(activity);
    }
}
