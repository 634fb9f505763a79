package com.fingpay.microatmsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging, string checks and screen helpers shared by the SDK's classes.
 */
public final class Utils {
    private static final String TAG = "MicroAtmSdk";

    private Utils() {
    }

    public static void logD(String message) {
        // String.valueOf logs a null message as "null", because android.util.Log rejects a null
        // message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logE(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /**
     * True for a non-null string that is not blank.
     */
    public static boolean isValidString(String value) {
        // trim drops spaces and control characters, so " " and "\t" both count as invalid.
        return value != null && !value.trim().isEmpty();
    }

    public static void showToast(Context context, String message) {
        // Call this on a thread with a Looper, such as the main thread; Toast fails on others.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the activity with RESULT_CANCELED and the message in the result's extra "MESSAGE".
     */
    public static void closeError(Activity activity, String message) {
        Intent result = new Intent();
        result.putExtra("MESSAGE", message);
        // setResult must precede finish(), which delivers the result to the caller.
        activity.setResult(Activity.RESULT_CANCELED, result);
        activity.finish();
    }
}
