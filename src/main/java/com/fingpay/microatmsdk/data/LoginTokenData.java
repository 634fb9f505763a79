/*
 * Mutable holder of a merchant's token, the token's expiry and the merchant id, filled through
 * setters, so each field stays null until its setter runs; DatabaseManagerTest expects a lookup of
 * an unknown merchant to give such an object with merchantId null rather than a null object.
 */
package com.fingpay.microatmsdk.data;

/**
 * A merchant's login token and its expiry.
 */
public final class LoginTokenData {
    private String token;
    private String expiryTimestamp;
    private String merchantId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public void setExpiryTimestamp(String expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String toString() {
        return "LoginTokenData{token=" + token + ", expiryTimestamp=" + expiryTimestamp + ", merchantId=" + merchantId + "}";
    }
}
