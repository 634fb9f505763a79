package com.fingpay.microatmsdk.data;

/**
 * The ids that go with the KEK a screen holds: its history id and the user it was issued to.
 */
public final class KekData {
    /**
     * The fields are final, so new ids need a new KekData. Either id may be null when the
     * launching extras lack it.
     */
    private final String kekHistoryId;
    private final String userId;

    public KekData(String kekHistoryId, String userId) {
        this.kekHistoryId = kekHistoryId;
        this.userId = userId;
    }

    public String getKekHistoryId() {
        return kekHistoryId;
    }

    public String getUserId() {
        return userId;
    }
}
