package garteto;

import com.fingpay.microatmsdk.data.KekData;

/**
 * What PosConnector learns of the connected terminal, and the KEK ids of the current screen.
 */
public final class PosSession {
    /**
     * These are static, so every screen in the process shares them. Each stays null until it is
     * assigned.
     */
    public static String serialNumber;
    public static String posVersion;
    public static KekData kekData;

    private PosSession() {
    }
}
