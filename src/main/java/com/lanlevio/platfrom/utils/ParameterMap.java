/*
 * Builds the common request fields from the YZXSDK config and device information. Each call
 * returns a new HashMap, so a caller can add keys without affecting later requests.
 */
package com.lanlevio.platfrom.utils;

import android.os.Build;

import com.lanlevio.platfrom.core.YZXSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的公共参数
 */
public class ParameterMap {

    private static ParameterMap instance;

    public static ParameterMap getInstance() {
        if (instance == null) {
            instance = new ParameterMap();
        }
        return instance;
    }

    /** 每个请求都带: 应用ID 渠道ID */
    public Map<String, Object> getParameterMap() {
        Map<String, Object> map = new HashMap<>();
        // A key missing from the config is still added, with a null value.
        map.put("appId", YZXSDK.getInstance().getConfig("appId"));
        map.put("channelId", YZXSDK.getInstance().getConfig("channelId"));
        return map;
    }

    /** 异常上报带: 应用ID 机型 系统版本 */
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", YZXSDK.getInstance().getConfig("appId"));
        // Model and release string come from the running device, not from the config.
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        return map;
    }
}
