/*
 * Shows the SDK's title-less message dialog with one OK button. Pressing OK dismisses it. Only
 * when closeOnDismiss was set at construction does it also hand the activity and the message to
 * Utils.closeError.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fingpay.microatmsdk.utils.Utils;

public final class MessageDialog extends Dialog {
    Activity activity;
    private boolean closeOnDismiss;
    private TextView messageView;
    private Button okButton;
    private String message;

    /**
     * The activity is kept only for the closeError call. The message is used both for the text
     * view and for that call.
     */
    public MessageDialog(Activity activity, String message, boolean closeOnDismiss) {
        super(activity, com.fingpay.microatmsdk.R.style.CustomAlertDialog);
        this.activity = activity;
        this.message = message;
        this.closeOnDismiss = closeOnDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.fingpay.microatmsdk.R.layout.fingpay_custom_dialog);
        messageView = findViewById(com.fingpay.microatmsdk.R.id.tv_message_fingpay);
        messageView.setText(message);
        okButton = findViewById(com.fingpay.microatmsdk.R.id.btn_ok_fingpay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog closes even when closeOnDismiss is false
                // and nothing else runs.
                MessageDialog.this.dismiss();
                if (MessageDialog.this.closeOnDismiss) {
                    Utils.closeError(MessageDialog.this.activity, MessageDialog.this.message);
                }
            }
        });
    }
}
