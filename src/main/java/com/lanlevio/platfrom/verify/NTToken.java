/*
 * Holds login data in two stages: the channel fields set by the plugin, then userID and token
 * filled in by setVerified from the server reply. YZXSDK sends the first three fields for
 * verification and stores the object only once it is verified.
 */
package com.lanlevio.platfrom.verify;

import org.json.JSONObject;

/**
 * 登录信息 渠道登录结果与服务器验证结果
 */
public class NTToken {

    private String sdkUserID;
    private String extension;
    private int antiAddictionStatus;
    private String userID;
    private String token;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    /**
     * 服务器验证登录后返回的用户ID与token
     */
    public void setVerified(JSONObject data) {
        // optString never returns null: a missing key gives an empty string, so neither field is
        // null after this call.
        this.userID = data.optString("userID");
        this.token = data.optString("token");
    }
}
