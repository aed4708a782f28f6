/*
 * Plain holder of role data. YZXSDK.submitInfo stores it and converts it to a request map through
 * Gson, so each field name becomes a request key.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * 角色数据上报参数
 */
public class YZXAnalyticsParams {

    /**
     * Gson reads fields, not getters, so renaming a field changes the key the server receives.
     * Every value is a String, numeric ones included, so they travel as JSON strings. A field left
     * null is dropped from the request map.
     */
    private String roleid;
    private String rolename;
    private String type;
    private String moneyNum;
    private String rolelevel;
    private String vip;
    private String serverid;
    private String servername;
    private String openid;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
