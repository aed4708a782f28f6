/*
 * Implementations added through YZXSDK.registerActivity are called from YZXSDK.onCreate and
 * onDestroy.
 */
package com.lanlevio.platfrom.core;

/**
 * 生命周期代理 渠道在此接收SDK所在Activity的生命周期
 */
public interface ActivityProxyImlp {

    void onCreate();

    void onDestroy();
}
