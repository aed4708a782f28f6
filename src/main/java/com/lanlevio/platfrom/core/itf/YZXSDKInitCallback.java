/*
 * YZXSDK.init calls this only after the startup report succeeds; a failure goes to the listener as
 * code 2.
 */
package com.lanlevio.platfrom.core.itf;

/**
 * SDK启动信息上报成功后回调
 */
public interface YZXSDKInitCallback {

    void initSuc();
}
