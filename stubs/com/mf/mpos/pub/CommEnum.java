// Stand-in for the card terminal maker's SDK, which no reachable registry serves: only what PosConnector calls.
package com.mf.mpos.pub;

public final class CommEnum {
    private CommEnum() {
    }

    public enum KEKTYPE {
        DOUBLE
    }
}
