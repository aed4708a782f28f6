/*
 * Ad plugin contract; DefaultAd implements it by only logging that no ad plugin is set.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

/**
 * 广告插件
 */
public interface YZXAdPlugin {

    void Init(Application application, boolean isDebug);
}
