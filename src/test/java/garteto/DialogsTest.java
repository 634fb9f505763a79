/*
 * Robolectric tests of the SDK's dialogs on a MicroAtmLoginScreen: each dialog is shown and closed
 * through its OK button, then the screen is checked for whether it finished and with what result.
 * assertClosedWithMessage checks the contract of Utils.closeError, which MicroAtmLoginScreen.a
 * calls: RESULT_CANCELED with the text in the MESSAGE extra.
 */
package garteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.fingpay.microatmsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final MicroAtmLoginScreen screen = Robolectric.buildActivity(MicroAtmLoginScreen.class).setup().get();

    /**
     * The dialog is shown before the click so its layout exists for findViewById; in every case
     * the OK button must dismiss it.
     */
    private void pressOk(Dialog dialog) {
        dialog.show();
        dialog.findViewById(R.id.btn_ok_fingpay).performClick();
        assertFalse(dialog.isShowing());
    }

    private void assertClosedWithMessage(String message) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(message, shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
    }

    @Test
    public void messageDialogShowsMessageAndOkOnlyDismisses() {
        MessageDialog dialog = new MessageDialog(screen, "Card read", false);
        dialog.show();
        assertEquals("Card read", ((TextView) dialog.findViewById(R.id.tv_message_fingpay)).getText().toString());
        pressOk(dialog);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void messageDialogWithCloseOnDismissEndsScreenWithMessage() {
        pressOk(new MessageDialog(screen, "Session expired", true));
        assertClosedWithMessage("Session expired");
    }

    @Test
    public void actionDialogWithoutActionOnlyDismissesEvenWithFinishActivity() {
        // With the first flag false, OK is expected only to dismiss the dialog, whatever the
        // second flag says.
        pressOk(new ActionDialog(screen, "Retry", false, true));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void actionDialogWithFinishActivityFinishesScreen() {
        // With both flags true the screen finishes with no result intent set.
        pressOk(new ActionDialog(screen, "Done", true, true));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void actionDialogHandsMessageToLoginScreen() {
        // With the first flag true and the second false, the message is handed to the login
        // screen, which closes with RESULT_CANCELED and that text.
        pressOk(new ActionDialog(screen, "Login failed", true, false));
        assertClosedWithMessage("Login failed");
    }

    @Test
    public void messageRotatorShowsOneOfItsMessages() {
        TextView view = new TextView(screen);
        screen.setContentView(view);
        List<String> messages = Arrays.asList("Insert card", "Please wait");
        // run is called once by hand and the main looper drained; the test checks only that the
        // view shows one of the two messages, not which one or in what order.
        new MessageRotator(view, messages).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.contains(view.getText().toString()));
    }
}
