/*
 * Robolectric tests of DatabaseManager's three stores against its SQLite tables: key-value
 * preferences, terminal keys by serial number, and merchant login tokens. Rows for the key and
 * token tables are written with raw SQL through the manager's writable database, so each lookup is
 * tested apart from any insert code.
 */
package garteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.fingpay.microatmsdk.data.LoginTokenData;
import com.fingpay.microatmsdk.data.MposKeysData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication());

    /**
     * openWritable comes first so manager.database is open for writing; execSQL binds the values
     * to the ? placeholders in order.
     */
    private void insert(String sql, Object... values) {
        manager.openWritable();
        manager.database.execSQL(sql, values);
    }

    @Test
    public void prefsStoreUpsertsAndReadsBack() {
        // Writing the same key twice must replace the value, and an unknown key reads back as an
        // empty string, not null.
        manager.prefsStore.setPref("terminal", "first");
        manager.prefsStore.setPref("terminal", "second");
        assertEquals("second", manager.prefsStore.getPref("terminal"));
        assertEquals("", manager.prefsStore.getPref("missing"));
    }

    @Test
    public void prefsStoreIgnoresInvalidKeyAndStoresInvalidValueAsEmpty() {
        // A blank key is expected to be dropped, while a null value for a valid key overwrites the
        // old value and reads back as empty.
        manager.prefsStore.setPref(" ", "ignored");
        assertEquals("", manager.prefsStore.getPref(" "));
        manager.prefsStore.setPref("terminal", "kept");
        manager.prefsStore.setPref("terminal", null);
        assertEquals("", manager.prefsStore.getPref("terminal"));
    }

    @Test
    public void mposStoreReadsFirstRowOfSerialNumber() {
        String sql = "INSERT INTO mpos_keys_table(mpos_serial_number, api_keys, keys_loaded, keys_loaded_date) VALUES (?, ?, ?, ?)";
        // Two rows share serial SN1; the row lookup is expected to give 1 and the key read to
        // return the first row's values, keysA, Y and its date.
        insert(sql, "SN1", "keysA", "Y", "2026-12-01");
        insert(sql, "SN1", "keysB", "N", "2026-12-02");
        assertEquals(1, manager.mposStore.findKeysRow("SN1"));
        MposKeysData keys = manager.mposStore.getMposKeys("SN1");
        assertEquals("keysA", keys.getResponseKeys());
        assertEquals("Y", keys.getLoaded());
        assertEquals("2026-12-01", keys.getLoadedDate());

        // An unknown serial gives -1 and a keys object with null fields.
        assertEquals(-1, manager.mposStore.findKeysRow("SN9"));
        assertNull(manager.mposStore.getMposKeys("SN9").getResponseKeys());
    }

    @Test
    public void loginStoreReadsMerchantToken() {
        assertThrows(NullPointerException.class, () -> manager.loginStore.findMerchantRow("1001"));
        insert("INSERT INTO login_and_token_handling(merchantid, token, expiry_timestamp) VALUES (?, ?, ?)", "1001", "tok", "1767225600");
        // With one merchant row in place, the lookup of 1001 is expected to give 1001 and an
        // unknown merchant -1; the token read then returns all three columns as text.
        assertEquals(1001, manager.loginStore.findMerchantRow("1001"));
        assertEquals(-1, manager.loginStore.findMerchantRow("2002"));

        LoginTokenData login = manager.loginStore.getLoginToken("1001");
        assertEquals("tok", login.getToken());
        assertEquals("1767225600", login.getExpiryTimestamp());
        assertEquals("1001", login.getMerchantId());
        assertNull(manager.loginStore.getLoginToken("2002").getMerchantId());
    }
}
