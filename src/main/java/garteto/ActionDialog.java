/*
 * Shows a title-less dialog with a message and an OK button, using the SDK's style, layout and
 * view ids. Pressing OK always dismisses the dialog. The two flags fixed at construction then
 * choose one of three outcomes: nothing more happens, the owning activity is finished, or the
 * message is passed back to the activity as a login screen.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;

public final class ActionDialog extends Dialog {
    Activity activity;
    private boolean actionEnabled;
    private boolean finishActivity;
    private TextView messageView;
    private Button okButton;
    private String message;

    public ActionDialog(Activity activity, String message, boolean actionEnabled, boolean finishActivity) {
        super(activity, com.fingpay.microatmsdk.R.style.CustomAlertDialog);
        this.activity = activity;
        this.message = message;
        this.actionEnabled = actionEnabled;
        this.finishActivity = finishActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.fingpay.microatmsdk.R.layout.fingpay_custom_dialog);
        messageView = findViewById(com.fingpay.microatmsdk.R.id.tv_message_fingpay);
        messageView.setText(message);
        okButton = findViewById(com.fingpay.microatmsdk.R.id.btn_ok_fingpay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog.this.dismiss();
                // When actionEnabled is false the click only dismisses the dialog, and
                // finishActivity has no effect.
                if (!ActionDialog.this.actionEnabled) {
                    return;
                }
                if (ActionDialog.this.finishActivity) {
                    ActionDialog.this.activity.finish();
                    return;
                }
                // Reached only when actionEnabled is true and finishActivity is false. In that
                // case the activity must be a MicroAtmLoginScreen for this cast to succeed.
                MicroAtmLoginScreen screen = (MicroAtmLoginScreen) ActionDialog.this.activity;
                if (screen != null) {
                    screen.a(ActionDialog.this.message);
                }
            }
        });
    }
}
