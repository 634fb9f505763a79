package com.zalvetro.viewmodel.rechargebillpay;

import android.os.Bundle;

import com.zalvetro.activity.rechargebillpay.CashDepositActivationActivity;
import com.zalvetro.databinding.FragmentCashDepositActivationBinding;

/**
 * View model of the cash deposit activation screen, built from the launching intent's extras.
 */
public class CashDepositActivationViewModel {
    /**
     * Kept as given, not copied, so later changes to the bundle are seen here.
     */
    private final CashDepositActivationActivity activity;
    private final FragmentCashDepositActivationBinding binding;
    private final Bundle bundle;

    /**
     * bundle is null when the intent carried no extras.
     */
    public CashDepositActivationViewModel(CashDepositActivationActivity activity, FragmentCashDepositActivationBinding binding, Bundle bundle) {
        this.activity = activity;
        this.binding = binding;
        this.bundle = bundle;
    }
}
