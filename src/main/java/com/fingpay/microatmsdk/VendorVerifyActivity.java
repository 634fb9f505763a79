package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fingpay.microatmsdk.data.KekData;
import com.fingpay.microatmsdk.data.KekVerificationRequestModel;

import garteto.PosConnector;
import garteto.PosSession;

/**
 * Started by a host app to connect the card terminal and run one step on it. Extras: "MODE" picks
 * the step; "KEK" (32 hex characters of a double-length key, then its 6-character check value),
 * "KEK_HISTORY_ID" and "USER_ID" serve mode 3.
 */
public class VendorVerifyActivity extends Activity {
    public Context context;
    public String kek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        // This is null when the extra is absent. Mode 3 expects 38 characters: a 32-character key
        // followed by its 6-character check value.
        kek = intent.getStringExtra("KEK");
        // PosSession is static, so each start replaces the ids left by the previous one. A missing
        // extra leaves that id null.
        PosSession.kekData = new KekData(intent.getStringExtra("KEK_HISTORY_ID"), intent.getStringExtra("USER_ID"));
        // MODE is 0 when the extra is absent. The connector is not kept here; the methods and
        // tasks below end the screen.
        new PosConnector(this, intent.getIntExtra("MODE", 0));
    }

    /**
     * Each of the methods a to l ends the screen the same way, returning the terminal's serial
     * number and version.
     */
    public void a() {
        returnTerminal();
    }

    public void b() {
        returnTerminal();
    }

    public void c() {
        returnTerminal();
    }

    public void d() {
        returnTerminal();
    }

    public void e() {
        returnTerminal();
    }

    public void f() {
        returnTerminal();
    }

    public void g() {
        returnTerminal();
    }

    public void h() {
        returnTerminal();
    }

    public void j() {
        returnTerminal();
    }

    public void k() {
        returnTerminal();
    }

    public void l() {
        returnTerminal();
    }

    /**
     * Returns the connected terminal's serial number and version to the caller.
     */
    private void returnTerminal() {
        // Both values are read from static PosSession fields and are null if no terminal info was
        // read first.
        Intent result = new Intent();
        result.putExtra("SERIAL_NUMBER", PosSession.serialNumber);
        result.putExtra("POS_VERSION", PosSession.posVersion);
        // setResult must come before finish(), because finish() delivers the result and a later
        // setResult would be lost.
        setResult(RESULT_OK, result);
        finish();
    }

    public class f extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // There is no background work, so onPostExecute runs returnTerminal on the main
            // thread. PosConnectorTest reaches this with MODE 6.
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            returnTerminal();
        }
    }

    /**
     * Returns the KEK load's status and ids to the caller.
     */
    public class KekVerificationTask extends AsyncTask<KekVerificationRequestModel, Void, KekVerificationRequestModel> {
        @Override
        protected KekVerificationRequestModel doInBackground(KekVerificationRequestModel... models) {
            // Passes the first model through unchanged, so execute needs at least one model or
            // this throws.
            return models[0];
        }

        @Override
        protected void onPostExecute(KekVerificationRequestModel model) {
            Intent result = new Intent();
            // STATUS is "success" or "fail". A null model throws here before any result is set.
            result.putExtra("STATUS", model.getStatus());
            result.putExtra("KEK_HISTORY_ID", model.getKekHistoryId());
            result.putExtra("USER_ID", model.getUserId());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
