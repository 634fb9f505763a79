/*
 * Robolectric tests of the terminal connection that VendorVerifyActivity starts: each test
 * launches the activity with a MODE extra, optionally grants BLUETOOTH_CONNECT, then broadcasts a
 * Bluetooth discovery of one device address and drains the main looper. The terminal's serial
 * number and version come from system properties read by Controler.ReadPosInfo2, and the result
 * intent is checked for what returnTerminal or the KEK task put in it.
 */
package garteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.fingpay.microatmsdk.VendorVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PosConnectorTest {
    /**
     * The 32 hex characters of the double-length key passed in the KEK extra; each test appends a
     * 6-character check value.
     */
    private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";

    @Before
    public void terminal() {
        System.setProperty("mpos.serialNumber", "MF9190001");
        System.setProperty("mpos.posVersion", "2.1.7");
        // AsyncTask background work runs at once on the calling thread, so draining the main
        // looper in found is enough to deliver each onPostExecute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private VendorVerifyActivity start(Intent extras, boolean granted, String address) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VendorVerifyActivity.class).putExtras(extras);
        VendorVerifyActivity activity = Robolectric.buildActivity(VendorVerifyActivity.class, intent).setup().get();
        found(activity, address);
        return activity;
    }

    private void found(VendorVerifyActivity activity, String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The discovery arrives as an ACTION_FOUND broadcast carrying the device; idle then runs
        // the receiver and anything it posts.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foundTerminalIsConnectedAndReturned() {
        VendorVerifyActivity activity = start(new Intent().putExtra("MODE", 1), true, "04:23:11:22:33:44");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("MF9190001", result.getStringExtra("SERIAL_NUMBER"));
        assertEquals("2.1.7", result.getStringExtra("POS_VERSION"));
    }

    @Test
    public void modeSixReturnsTerminalThroughTaskF() {
        VendorVerifyActivity activity = start(new Intent().putExtra("MODE", 6), true, "04:23:11:22:33:44");
        assertEquals("MF9190001", shadowOf(activity).getResultIntent().getStringExtra("SERIAL_NUMBER"));
    }

    @Test
    public void otherDeviceConnectsNothingAndTerminalFoundLaterStillConnects() {
        // A device at another address is expected to leave the activity open, and a later
        // discovery of the terminal's address still connects.
        VendorVerifyActivity activity = start(new Intent().putExtra("MODE", 1), true, "00:11:22:33:44:55");
        assertFalse(activity.isFinishing());
        found(activity, "04:23:11:22:33:44");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionConnectsNothing() {
        // Without the permission, even the terminal's address is expected to connect nothing.
        assertFalse(start(new Intent().putExtra("MODE", 1), false, "04:23:11:22:33:44").isFinishing());
    }

    private Intent loadKek(String checkValue) {
        // Mode 3 loads the KEK; the history and user ids go to PosSession.kekData in onCreate and
        // are expected back in the result beside STATUS.
        Intent extras = new Intent().putExtra("MODE", 3).putExtra("KEK", KEY + checkValue)
                .putExtra("KEK_HISTORY_ID", "77").putExtra("USER_ID", "u5");
        return shadowOf(start(extras, true, "04:23:11:22:33:44")).getResultIntent();
    }

    @Test
    public void kekWithMatchingCheckValueLoads() {
        // Controler.LoadKek accepts the key only when the first three bytes of its 3DES encryption
        // of eight zero bytes equal the check value; 08D7B4 is expected to be that value for KEY,
        // so STATUS is success.
        Intent result = loadKek("08D7B4");
        assertEquals("success", result.getStringExtra("STATUS"));
        assertEquals("77", result.getStringExtra("KEK_HISTORY_ID"));
        assertEquals("u5", result.getStringExtra("USER_ID"));
    }

    @Test
    public void kekWithWrongCheckValueFails() {
        // 000000 does not match the key's check value, so the load is reported as fail.
        assertEquals("fail", loadKek("000000").getStringExtra("STATUS"));
    }
}
