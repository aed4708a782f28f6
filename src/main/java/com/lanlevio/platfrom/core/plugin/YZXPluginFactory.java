/*
 * Builds a plugin by reading the config key plugin.<type>, for example plugin.3, and instantiating
 * the named class through its no-argument constructor.
 */
package com.lanlevio.platfrom.core.plugin;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * 按配置创建插件 配置中 plugin.类型 为插件类名
 */
public class YZXPluginFactory {

    private static YZXPluginFactory instance;

    public static YZXPluginFactory getInstance() {
        if (instance == null) {
            instance = new YZXPluginFactory();
        }
        return instance;
    }

    /**
     * Returns null both when the key is absent and when the class can't be loaded or built, so
     * callers must handle null and cast the result to the plugin interface they expect.
     */
    public Object factoryCreated(int type) {
        String className = YZXSDK.getInstance().getConfig("plugin." + type);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            YZXSDKLogger.d("plugin " + className + " can't be made: " + e);
            return null;
        }
    }
}
