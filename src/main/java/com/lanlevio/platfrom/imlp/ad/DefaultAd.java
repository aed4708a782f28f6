/*
 * Fallback ad plugin: Init only logs a message and ignores both the application and the debug
 * flag.
 */
package com.lanlevio.platfrom.imlp.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.ad.YZXAdPlugin;
import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * 没有广告插件时使用
 */
public class DefaultAd implements YZXAdPlugin {

    @Override
    public void Init(Application application, boolean isDebug) {
        YZXSDKLogger.d("no ad plugin is set");
    }
}
