/*
 * Robolectric tests of the cash deposit activation screen: each test builds the activity through
 * create, start and resume, then checks the toolbar views that the screen's binding exposes.
 */
package com.zalvetro.activity.rechargebillpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CashDepositActivationActivityTest {

    private CashDepositActivationActivity start(Intent intent) {
        return Robolectric.buildActivity(CashDepositActivationActivity.class, intent).setup().get();
    }

    @Test
    public void toolbarShowsTitleWithAndWithoutExtras() {
        Intent withExtras = new Intent(RuntimeEnvironment.getApplication(), CashDepositActivationActivity.class)
                .putExtra("AMOUNT", "500");
        // The same title check runs once with an AMOUNT extra and once with a null intent, so the
        // screen must build its toolbar whether or not it was given extras.
        for (Intent intent : new Intent[]{withExtras, null}) {
            TextView title = start(intent).findViewById(R.id.tv_title);
            assertEquals("Cash Deposit Activation", title.getText().toString());
        }
    }

    @Test
    public void backArrowFinishesScreen() {
        CashDepositActivationActivity activity = start(null);
        // Clicking the back arrow is expected to finish the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
