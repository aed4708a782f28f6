/** Stand-in for the channel's login and payment SDK (com.game.sdk), which can't be had here. */
package com.game.sdk;

import android.app.Activity;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

/** Answers at once; the public fields keep what the caller told it. */
public class HuosdkManager {

    private static HuosdkManager instance;

    public boolean directLogin;
    public int floatX;
    public int floatY;
    public Boolean showLoginFlag;
    public boolean floatViewShown;
    public boolean recycled;
    public RoleInfo roleInfo;
    public CustomPayParam payParam;
    private boolean paid;
    private String memberAccount;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;

    public static synchronized HuosdkManager getInstance() {
        if (instance == null) {
            instance = new HuosdkManager();
        }
        return instance;
    }

    /** Stand-in only: the member account that the next showLogin logs in. */
    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    /** Stand-in only, for a test's own call: then showPay reports paymentSuccess. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
    }

    public void setFloatInitXY(int x, int y) {
        floatX = x;
        floatY = y;
    }

    public void initSdk(Activity activity, OnInitSdkListener listener) {
        listener.initSuccess("1", "init success");
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void showLogin(boolean flag) {
        showLoginFlag = flag;
        if (memberAccount == null) {
            LoginErrorMsg error = new LoginErrorMsg();
            error.msg = "no member account";
            loginListener.loginError(error);
            return;
        }
        LogincallBack callBack = new LogincallBack();
        callBack.mem_id = memberAccount;
        loginListener.loginSuccess(callBack);
    }

    public void showFloatView() {
        floatViewShown = true;
    }

    public void logout() {
        logoutListener.logoutSuccess(1, "logout", "");
    }

    public void switchAccount() {
        logoutListener.logoutSuccess(2, "switch account", "");
    }

    public void setRoleInfo(RoleInfo info, SubmitRoleInfoCallBack callBack) {
        roleInfo = info;
        callBack.submitSuccess();
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        payParam = param;
        if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo());
            return;
        }
        PaymentErrorMsg error = new PaymentErrorMsg();
        error.msg = "unpaid";
        listener.paymentError(error);
    }

    public void recycle() {
        recycled = true;
    }
}
