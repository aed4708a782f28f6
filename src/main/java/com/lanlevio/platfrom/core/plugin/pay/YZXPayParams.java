/*
 * Order data that YZXSDK.onPayOrder sends to the server; the server's order number is written back
 * into it.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 支付参数 价格单位为分
 */
public class YZXPayParams {

    private String productName;
    /**
     * Serialized as a whole number, for example 650 for 6.50.
     */
    private int price;
    private int buyNum;
    /**
     * Stays null until an order succeeds, and while null it is left out of the request map.
     */
    private String orderID;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Returns orderID despite its name.
     */
    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
