/*
 * Account plugin YZXUsers uses when the factory supplies none. login shows MfLoginDialog and turns
 * its result into an NTToken passed to YZXSDK.onLoginResult. Creating the object already reports
 * result 1 to the SDK. Most other methods only show a Toast on the SDK's current Activity, logout
 * and exit also notify the SDK, and isSupportMethod accepts every name.
 */
package com.lanlevio.platfrom.imlp.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

public class DefaultUser implements YZXUserPlugin {
    @Override
    public void login() {
        YZXSDKLogger.d("未实现渠道具体逻辑 此为测试登录界面 ");
        MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
            @Override
            public void login(int status,String openid) {
                // The dialog's status and openid become the token's anti-addiction status and SDK
                // user ID before the SDK is told about the login.
                NTToken token = new NTToken();
                token.setSdkUserID(openid);
                token.setAntiAddictionStatus(status);
                YZXSDK.getInstance().onLoginResult(token);
            }
        });

    }

    public DefaultUser() {
        YZXSDKLogger.d("DefaultUser");
        // 1: SDK初始化成功
        YZXSDK.getInstance().onResult(1);
    }

    @Override
    public void switchLogin() {
        NTToken token = new NTToken();
        // This reports a constant user ID straight away with no dialog, and unlike login it does
        // not set an anti-addiction status.
        token.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(token);
    }

    @Override
    public void loginCustom(String s) {

    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        return true;
    }

    @Override
    public void logout() {
        // The SDK is told about the logout before the Toast is shown.
        YZXSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams extraParams) {
        // TextUtils.isEmpty treats both null and "" as empty, so without an openid nothing is
        // submitted and the user only sees a prompt to log in.
        if (TextUtils.isEmpty(extraParams.getOpenid())) {
            Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
            return;
        }

        YZXSDK.getInstance().submitInfo(extraParams);
    }

    @Override
    public void exit() {
        // 40: 退出回调
        YZXSDK.getInstance().onResult(40);
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    private void tip(String s) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postGiftCode(String gift) {
        tip("调用[上传礼包兑换码]接口成功");
    }

    @Override
    public void queryProducts() {
        tip("调用[商品查询]接口成功");
    }

    @Override
    public boolean isSupportMethod(String s) {

        // Returning true for any name makes YZXUsers.isSupport true for every method while this
        // plugin is active.
        return true;
    }

    @Override
    public void changeLanguage(String language) {

    }
}
