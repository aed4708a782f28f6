/** Stand-in for the channel's login and payment SDK (com.game.sdk), which can't be had here. */
package com.game.sdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int code, String msg, String url);

    void logoutError(int code, String msg, String url);
}
