/*
 * Contract that a channel's account plugin implements for login, logout, role data, exit and other
 * account features. isSupportMethod takes a method name, so callers can ask about a feature before
 * calling it.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * 账号插件 渠道实现
 */
public interface YZXUserPlugin {

    void login();

    void loginCustom(String s);

    void logout();

    void switchLogin();

    void submitExtraData(YZXAnalyticsParams extraParams);

    void exit();

    void queryProducts();

    boolean showAccountCenter();

    void realNameRegister();

    void queryAntiAddiction();

    void postGiftCode(String gift);

    boolean isSupportMethod(String methodName);

    void changeLanguage(String language);
}
