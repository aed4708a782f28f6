/*
 * Facade the game calls for account actions, forwarding each call to a single user plugin. init
 * must run first: it asks the factory for the account plugin type and falls back to DefaultUser,
 * so the plugin is non-null afterwards. Before init, isSupport returns false and every other
 * method returns without doing anything.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.imlp.user.DefaultUser;

/**
 * 账号操作类
 */
public class YZXUsers {

    public static YZXUsers instance;
    private YZXUserPlugin userPlugin;

    public static YZXUsers getInstance() {
        if (instance == null) {
            instance = new YZXUsers();
        }
        return instance;
    }

    /**
     * 初始化 没有可用的渠道资源默认使用默认对象
     */
    public void init() {
        // 1: 账号插件类型
        userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
        if (userPlugin == null) {
            userPlugin = new DefaultUser();
        }
    }

    /**
     * 判断SDK是否支持某个方法
     */
    public boolean isSupport(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        // Whether a method is supported is decided entirely by the plugin; with DefaultUser the
        // answer is true for any name.
        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * 登录账号
     */
    public void login() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }
    /**
     * 改变语种
     */
    public void changeLanguage(String language){
        if (userPlugin == null) {
            return;
        }
        userPlugin.changeLanguage(language);
    }
    /**
     * 特殊方式登录  游戏调用 无固定规则  自定义
     *
     */
    public void login(String s) {
        if (userPlugin == null) {
            return;
        }
        // The string is passed to the plugin's loginCustom unchanged, so its format is agreed
        // between the game and that plugin.
        userPlugin.loginCustom(s);
    }


    /**
     * 切换账号
     */
    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.switchLogin();
    }

    /**
     * 账号中心
     */
    public void showAccountCenter() {
        if (userPlugin == null) {
            return;
        }
        // The plugin's boolean result is dropped, so callers cannot tell whether the center was
        // shown.
        userPlugin.showAccountCenter();
    }

    /**
     * 实名认证
     */
    public void showAuthentication() {
        if (userPlugin == null) {
            return;
        }
        // This maps to the plugin's realNameRegister, not to a method with a matching name.
        userPlugin.realNameRegister();
    }

    /**
     * 注销账号
     */
    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    /**
     * 退出
     */
    public void exit() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.exit();
    }

    /**
     * 上传礼包信息
     */
    public void postGiftCode(String giftCode) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.postGiftCode(giftCode);
    }

    /**
     * 上传用户信息
     */
    public void submitExtraData(YZXAnalyticsParams analyticsParams) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.submitExtraData(analyticsParams);
    }
}
