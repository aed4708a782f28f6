/*
 * Adapts the YZXUserPlugin interface to the channel by forwarding login, logout, account
 * switching, role-data submission and exit to the SDKUtils singleton. That singleton's
 * HuosdkManager only exists after YZXSDK reports init success through SDKUtils.initSuc. Interface
 * methods the channel does not back are left empty or return false.
 */
package com.lanlevio.game;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;


public class ChannelGameUser implements YZXUserPlugin {

    /**
     * Creating the plugin registers SDKUtils as the YZXSDK init callback and lifecycle proxy, so
     * this must happen before any forwarded call can reach the channel manager.
     */
    public ChannelGameUser(){
        SDKUtils.getInstance().init();
    }

    @Override
    public void login() {
        SDKUtils.getInstance().login();
    }

    @Override
    public void loginCustom(String jsonparam) {

    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        SDKUtils.getInstance().switchAccount();
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams customparams) {
        SDKUtils.getInstance().submit(customparams);
    }

    @Override
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    public void queryProducts() {

    }


    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    /**
     * Returning false for every name tells callers that none of the optional methods are supported
     * here.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void changeLanguage(String languageType) {

    }

    //测试Dialog 无实际业务，作为参考
    private void dialog(String text, final Runnable r){
        final ProgressDialog p = new ProgressDialog(YZXSDK.getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        p.setMessage(text);
        p.show();
        // new Handler() binds to the calling thread's Looper, so dialog must be called on a thread
        // that has one. After 2000 ms the dialog is dismissed first and r then runs on that same
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                p.dismiss();
                r.run();
            }
        }, 2000);
    }



}
