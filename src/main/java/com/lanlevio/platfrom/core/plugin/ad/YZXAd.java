/*
 * Holds the process's ad plugin. init asks the plugin factory for the ad type, falls back to
 * DefaultAd when the factory returns null, and then calls the plugin's Init with the application
 * and false.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.ad.DefaultAd;

/**管理广告
 * 此方法如非必要 请勿改动
 */
public class YZXAd {

    public static YZXAd instance;

    private YZXAdPlugin yzxAdPlugin;

    public static YZXAd getInstance() {
        if (instance == null) {
            instance = new YZXAd();
        }
        return instance;
    }

    public void init(Application application) {
        // 3: 广告插件类型
        yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (yzxAdPlugin == null) {
            yzxAdPlugin = new DefaultAd();
        }
        yzxAdPlugin.Init(application,false);
    }
}
