/*
 * YZXSDK skips every one of these calls while setSDKListener has not supplied a listener.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * 游戏设置的监听 接收SDK的所有结果
 */
public interface YZXSDKListener {

    void onResult(int code, String msg);

    void onLoginResult(NTToken token);

    void onLogout();
}
