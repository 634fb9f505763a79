package com.fingpay.microatmsdk;

import android.app.Activity;

import com.fingpay.microatmsdk.utils.Utils;

/**
 * The SDK's login screen. ActionDialog hands it a message to return to the screen that started it.
 */
public class MicroAtmLoginScreen extends Activity {

    /**
     * Finishes with RESULT_CANCELED, and the caller reads message from the extra "MESSAGE".
     */
    public void a(String message) {
        Utils.closeError(this, message);
    }
}
