/** Stand-in for the channel's login and payment SDK (com.game.sdk), which can't be had here. */
package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack loginInfo);

    void loginError(LoginErrorMsg loginErrorMsg);
}
