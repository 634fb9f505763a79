/*
 * Defines the SQLite file fpmicroatm.db at schema version 3 with four tables: key-value
 * preferences, a manufacturer table, per-serial key records and per-merchant login tokens.
 * Upgrading from any older version drops every table and recreates it, so stored rows do not
 * survive a version change. The column arrays match the column names of the preference, key and
 * login tables.
 */
package garteto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fingpay.microatmsdk.utils.Utils;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String[] preferenceColumns = {"KEY", "VALUE"};
    public static final String[] mposKeysColumns = {"mpos_serial_number", "api_keys", "keys_loaded", "keys_loaded_date"};
    public static final String[] loginColumns = {"merchantid", "token", "expiry_timestamp"};


    public DatabaseHelper(Context context) {
        super(context, "fpmicroatm.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table sharedpreferences(SHARED_PREF_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,KEY text not null, VALUE text not null);");
        db.execSQL("create table MICROATM_MANUFACTURER(MICROATM_MANUFACTURER_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,MICROATM_MANUFACTURER_COLUMN_ID INTEGER, MICROATM_MANUFACTURER_COLUMN_NAME TEXT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS mpos_keys_table(mpos_keys_id INTEGER PRIMARY KEY AUTOINCREMENT, mpos_serial_number TEXT , api_keys TEXT , keys_loaded TEXT , keys_loaded_date TEXT );");
        // merchantid is the primary key, so each merchant holds at most one token row.
        db.execSQL("CREATE TABLE IF NOT EXISTS login_and_token_handling(merchantid TEXT PRIMARY KEY, token TEXT, expiry_timestamp TEXT);");
        Utils.logD("database created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sharedpreferences");
        db.execSQL("DROP TABLE IF EXISTS MICROATM_MANUFACTURER");
        db.execSQL("DROP TABLE IF EXISTS mpos_keys_table");
        db.execSQL("DROP TABLE IF EXISTS login_and_token_handling");
        // onCreate runs only after the drops. The first two create statements lack IF NOT EXISTS,
        // so they need those tables gone first.
        onCreate(db);
    }
}
