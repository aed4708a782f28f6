package com.lanlevio.platfrom.net.http;

/**
 * 服务器地址 YZXSDK.isDebug() 为 true 时使用测试地址
 */
public class URLConstant {

    /**
     * The trailing slash matters because endpoint paths are appended directly.
     */
    public static final String ZSBASE_URL = "https://sdkapi.example/1/";

    /** 本机的测试服务器 */
    public static final String TESTBASE_URL = "http://127.0.0.1:18090/1/";
}
