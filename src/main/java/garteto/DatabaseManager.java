/*
 * Wraps the helper's database behind inner store classes that share one SQLiteDatabase field. The
 * stores cover preferences kept as key-value rows, per-serial key records and per-merchant login
 * tokens. Most store methods open the connection lazily through openReadable or openWritable;
 * these reuse the shared handle while it is open and otherwise ask the helper for one. Lookups
 * return -1, an empty string or an unfilled data object when no row matches. Most methods log
 * exceptions instead of throwing them.
 */
package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fingpay.microatmsdk.data.LoginTokenData;
import com.fingpay.microatmsdk.data.MposKeysData;
import com.fingpay.microatmsdk.utils.Utils;

public final class DatabaseManager {
    public SQLiteDatabase database;
    public PrefsStore prefsStore;
    public ReservedStore reservedStore;
    public MposKeysStore mposStore;
    public LoginTokenStore loginStore;
    private DatabaseHelper dbHelper;

    /**
     * A SQLiteException or VerifyError during construction is only logged, and any field not yet
     * assigned stays null.
     */
    public DatabaseManager(Context context) {
        try {
            dbHelper = new DatabaseHelper(context);
            prefsStore = new PrefsStore();
            reservedStore = new ReservedStore();
            mposStore = new MposKeysStore();
            loginStore = new LoginTokenStore();

        } catch (SQLiteException e) {
            Utils.logE(e);
        } catch (VerifyError e) {
            Utils.logE(e.toString());
        }
    }

    public void openWritable() {
        // A new handle is fetched when there is none yet or the previous one was closed; an open
        // handle is reused as it is.
        if ((database != null && !database.isOpen()) || database == null) {
            try {
                Utils.logD("database opened");
                // A failure to open is logged rather than thrown, and database keeps its previous
                // value.
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                Utils.logE(e);
            }
        }
    }

    public void openReadable() {
        if ((database != null && !database.isOpen()) || database == null) {
            database = dbHelper.getReadableDatabase();
        }
    }

    public void verifyOpen() {
        if (database != null) {
            database.isOpen();
        }
    }


    public final class MposKeysStore {
        public MposKeysStore() {
        }

        /**
         * Returns the id of the first row whose serial number matches. It returns -1 when nothing
         * matches or the query fails.
         */
        public int findKeysRow(String serialnumber) {
            openReadable();
            Cursor cursor = null;
            // -1 marks not-found and cannot clash with a real id, because AUTOINCREMENT ids start
            // at 1.
            int rowKeys = -1;
            try {
                String selectRowKeys = "SELECT mpos_keys_id FROM mpos_keys_table WHERE mpos_serial_number = ?";
                cursor = database.rawQuery(selectRowKeys, new String[]{serialnumber});
                if (cursor.moveToFirst()) {
                    rowKeys = cursor.getInt(0);
                }
            } catch (Exception e) {
                Utils.logE(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                verifyOpen();
            }
            return rowKeys;
        }

        /**
         * Fills a new MposKeysData from the first matching row. With no match, or a failed query,
         * the object comes back with none of its setters called.
         */
        public MposKeysData getMposKeys(String serialnumber) {
            Utils.logD("getValue method called and serial number is " + serialnumber);
            openReadable();
            Cursor cursor = null;
            MposKeysData mposKeysData = new MposKeysData();
            try {
                String selectMposKeys = "SELECT api_keys, keys_loaded, keys_loaded_date FROM mpos_keys_table WHERE mpos_serial_number = ?";
                cursor = database.rawQuery(selectMposKeys, new String[]{serialnumber});
                if (cursor.moveToFirst()) {
                    mposKeysData.setResponseKeys(cursor.getString(0));
                    mposKeysData.setLoaded(cursor.getString(1));
                    mposKeysData.setLoadedDate(cursor.getString(2));
                }
                Utils.logD("mposKeysData");
            } catch (Exception e) {
                Utils.logE(e);
            }
            if (cursor != null) {
                cursor.close();
            }
            verifyOpen();
            Utils.logD(" mposKeysData in getvalue method " + mposKeysData);
            return mposKeysData;
        }
    }

    public final class ReservedStore {
        public ReservedStore() {
        }


    }

    public final class PrefsStore {


        public PrefsStore() {
        }

        /**
         * Returns the id of the row holding key, or -1. setPref uses this result to choose between
         * insert and update.
         */
        private int findPrefId(String key) {
            openReadable();
            int prefId = -1;
            Cursor cursor = null;
            try {
                String selectPrefId = "SELECT  SHARED_PREF_KEY_ID FROM sharedpreferences WHERE KEY = ?";
                cursor = database.rawQuery(selectPrefId, new String[]{key});
                if (cursor.moveToFirst()) {
                    prefId = cursor.getInt(0);
                }
            } catch (Exception e) {
                Utils.logE(e);
            }
            if (cursor != null) {
                cursor.close();
            }
            verifyOpen();
            return prefId;
        }

        /**
         * Rewrites VALUE on every row whose KEY equals key. setPref calls this only after
         * findPrefId has found such a row.
         */
        private void updatePref(String key, String value) {
            openWritable();
            try {
                ContentValues cv = new ContentValues();
                cv.put("VALUE", value);
                String updatePref = "KEY = ?";
                database.update("sharedpreferences", cv, updatePref, new String[]{key});
            } catch (Exception e) {
                Utils.logE(e);
            }
            verifyOpen();
        }

        /**
         * Adds a new KEY and VALUE row. The table has no unique constraint on KEY, so only the
         * lookup in setPref stops a key from being stored twice.
         */
        private void insertPref(String key, String value) {
            openWritable();
            try {
                ContentValues cv = new ContentValues();
                cv.put("KEY", key);
                cv.put("VALUE", value);
                database.insert("sharedpreferences", null, cv);
            } catch (Exception e) {
                Utils.logE(e);
            }
            verifyOpen();
        }

        /**
         * Returns the stored value, or an empty string when the key is absent or the query fails.
         * Because setPref also stores rejected values as empty, a missing key and such a value
         * read the same.
         */
        public String getPref(String key) {
            openReadable();
            String value = "";
            Cursor cursor = null;
            try {
                String selectValue = "SELECT  VALUE FROM sharedpreferences WHERE KEY = ?";
                cursor = database.rawQuery(selectValue, new String[]{key});
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
            } catch (Exception e) {
                Utils.logE(e);
            }
            if (cursor != null) {
                cursor.close();
            }
            verifyOpen();
            return value;
        }

        public void setPref(String key, String value) {
            openWritable();
            try {
                // A value rejected by Utils.isValidString is still stored, as an empty string.
                if (!Utils.isValidString(value)) {
                    value = "";
                }
                // A key rejected by Utils.isValidString causes no write at all. Example:
                // setPref("k", "v") on an empty table finds -1 and inserts a row; a later
                // setPref("k", "w") finds that row's id and updates its VALUE to w.
                if (Utils.isValidString(key)) {
                    if (findPrefId(key) == -1) {
                        insertPref(key, value);
                    } else {
                        updatePref(key, value);
                    }
                }
            } catch (Exception e) {
                Utils.logE(e);
            }
            verifyOpen();
        }
    }

    public final class LoginTokenStore {

        public LoginTokenStore() {
        }

        /**
         * Does not open the database itself, so it needs the shared handle already opened by an
         * earlier call. When a row matches it returns the merchantid value read through getInt,
         * otherwise -1. Query exceptions reach the caller.
         */
        public int findMerchantRow(String merchantId) {
            int merchantRow = -1;
            Cursor cursor = null;
            try {
                String selection = "merchantid = ?";
                String[] selectionArgs = {merchantId};
                cursor = database.query("login_and_token_handling", new String[]{"merchantid"}, selection, selectionArgs, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    merchantRow = cursor.getInt(cursor.getColumnIndex("merchantid"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return merchantRow;
        }

        /**
         * Returns a LoginTokenData whose token, expiry and merchant id come from the matching row.
         * When no row matches, none of these setters run, so even the merchant id stays unset.
         */
        public LoginTokenData getLoginToken(String merchantId) {
            Utils.logD("getValue method called for merchantId: " + merchantId);
            openReadable();
            Cursor cursor = null;
            LoginTokenData loginTokenData = new LoginTokenData();
            try {
                String selectLoginData = "SELECT token, expiry_timestamp FROM login_and_token_handling WHERE merchantid = ?";
                cursor = database.rawQuery(selectLoginData, new String[]{merchantId});
                if (cursor.moveToFirst()) {
                    loginTokenData.setToken(cursor.getString(0));
                    loginTokenData.setExpiryTimestamp(cursor.getString(1));
                    loginTokenData.setMerchantId(merchantId);
                }
                Utils.logD("LoginTokenData: " + loginTokenData);
            } catch (Exception e) {
                Utils.logE(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                verifyOpen();
            }
            Utils.logD("LoginTokenData in getValue method: " + loginTokenData);
            return loginTokenData;
        }
    }
}
