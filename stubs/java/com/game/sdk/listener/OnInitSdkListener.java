/** Stand-in for the channel's login and payment SDK (com.game.sdk), which can't be had here. */
package com.game.sdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
