package com.fingpay.microatmsdk.data;

/**
 * The outcome of a KEK load: "success" or "fail", with the KEK's history id and user id.
 */
public final class KekVerificationRequestModel {
    /**
     * All fields stay null until set. VendorVerifyActivity copies them into result extras as they
     * are, nulls included.
     */
    private String kekHistoryId;
    private String userId;
    private String status;

    public String getKekHistoryId() {
        return kekHistoryId;
    }

    public void setKekHistoryId(String kekHistoryId) {
        this.kekHistoryId = kekHistoryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
