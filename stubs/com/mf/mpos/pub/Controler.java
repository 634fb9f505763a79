// Stand-in for the card terminal (a device) and its maker's SDK, which no reachable registry serves: only
// what PosConnector calls. The terminal it stands for is named by the system properties mpos.serialNumber
// and mpos.posVersion.
package com.mf.mpos.pub;

import com.mf.mpos.pub.result.ConnectPosResult;
import com.mf.mpos.pub.result.LoadKekResult;
import com.mf.mpos.pub.result.ReadPosInfoResult;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Controler {
    private static String connectedAddress;

    private Controler() {
    }

    public static ConnectPosResult connectPos(String address) {
        connectedAddress = address;
        ConnectPosResult result = new ConnectPosResult();
        result.bConnected = true;
        result.errmsg = "";
        return result;
    }

    public static boolean posConnected() {
        return connectedAddress != null;
    }

    public static ReadPosInfoResult ReadPosInfo2() {
        ReadPosInfoResult result = new ReadPosInfoResult();
        result.sn = System.getProperty("mpos.serialNumber");
        result.posVer = System.getProperty("mpos.posVersion");
        return result;
    }

    /**
     * Loads the double-length key key1 then key2. It is loaded only when connected and kcv is its check
     * value: the first three bytes of the key's 3DES encryption of eight zero bytes.
     */
    public static LoadKekResult LoadKek(CommEnum.KEKTYPE type, byte[] key1, byte[] key2, byte[] kcv) {
        LoadKekResult result = new LoadKekResult();
        try {
            byte[] key = new byte[24];
            System.arraycopy(key1, 0, key, 0, 8);
            System.arraycopy(key2, 0, key, 8, 8);
            System.arraycopy(key1, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            byte[] check = Arrays.copyOf(cipher.doFinal(new byte[8]), 3);
            result.loadResult = posConnected() && Arrays.equals(check, kcv);
        } catch (Exception e) {
            result.loadResult = false;
        }
        return result;
    }
}
