// Stand-in for the card terminal maker's SDK, which no reachable registry serves: only what PosConnector calls.
package com.mf.mpos.util;

public final class Misc {
    private Misc() {
    }

    /**
     * The bytes of length hex characters of s from offset. checkType is not used here.
     */
    public static byte[] asc2hex(String s, int offset, int length, int checkType) {
        byte[] bytes = new byte[length / 2];
        for (int n = 0; n < bytes.length; n++) {
            bytes[n] = (byte) Integer.parseInt(s.substring(offset + 2 * n, offset + 2 * n + 2), 16);
        }
        return bytes;
    }
}
