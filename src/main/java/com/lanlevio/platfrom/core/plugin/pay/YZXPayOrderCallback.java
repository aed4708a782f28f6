package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 下单成功回调 params 已带有服务器订单号
 */
public interface YZXPayOrderCallback {

    void order(YZXPayParams params);
}
