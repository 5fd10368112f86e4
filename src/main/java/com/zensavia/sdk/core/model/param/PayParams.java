/*
 * Mutable order bean the game fills and passes to ZensaVia.pay, which hands the same object to the
 * pay plugin under the key payParams. Fields left unset keep Java defaults: null for the strings
 * and the role info, and 0 for price, count and exchange rate.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 游戏下单参数
 */
public class PayParams {
    private String orderId;
    /**
     * A float holds decimal amounts such as 6.99 only approximately.
     */
    private float price;
    private int count;
    private String productId;
    private String productName;
    private String productDesc;
    private int exchangeRate;
    private String currencyName;
    private String extension;
    /**
     * The role info travels inside the order rather than being sent on its own.
     */
    private RoleInfoParams roleInfo;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public int getExchangeRate() { return exchangeRate; }
    public void setExchangeRate(int exchangeRate) { this.exchangeRate = exchangeRate; }
    public String getCurrencyName() { return currencyName; }
    public void setCurrencyName(String currencyName) { this.currencyName = currencyName; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public RoleInfoParams getRoleInfo() { return roleInfo; }
    public void setRoleInfo(RoleInfoParams roleInfo) { this.roleInfo = roleInfo; }
}
