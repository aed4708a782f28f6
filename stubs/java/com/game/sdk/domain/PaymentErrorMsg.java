/** Stand-in for the channel's login and payment SDK (com.game.sdk), which can't be had here. */
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public String msg;
}
