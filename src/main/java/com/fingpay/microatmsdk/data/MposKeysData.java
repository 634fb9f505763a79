/*
 * Mutable holder of one terminal's stored keys, whether they were loaded and when, all as strings.
 * Fields stay null until set, so a lookup that finds no row gives an object whose getters all
 * return null, as DatabaseManagerTest expects.
 */
package com.fingpay.microatmsdk.data;

/**
 * Terminal keys stored for one terminal serial number.
 */
public final class MposKeysData {
    private String responseKeys;
    /**
     * Holds the stored flag text as given, such as "Y" or "N" in the tests.
     */
    private String loaded;
    private String loadedDate;

    public String getResponseKeys() {
        return responseKeys;
    }

    public void setResponseKeys(String responseKeys) {
        this.responseKeys = responseKeys;
    }

    public String getLoaded() {
        return loaded;
    }

    public void setLoaded(String loaded) {
        this.loaded = loaded;
    }

    public String getLoadedDate() {
        return loadedDate;
    }

    public void setLoadedDate(String loadedDate) {
        this.loadedDate = loadedDate;
    }

    @Override
    public String toString() {
        return "MposKeysData{responseKeys=" + responseKeys + ", loaded=" + loaded + ", loadedDate=" + loadedDate + "}";
    }
}
