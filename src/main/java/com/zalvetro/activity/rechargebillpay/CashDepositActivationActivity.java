/*
 * Hosts the cash deposit activation screen. The base class inflates the layout that getResource
 * returns. initView passes the launching intent's extras and the binding to a view model, which is
 * then bound into the layout. Finally it sets the toolbar title and the back action.
 */
package com.zalvetro.activity.rechargebillpay;

import android.os.Bundle;
import android.view.View;

import com.zalvetro.R;
import com.zalvetro.activity.BaseActivity;
import com.zalvetro.databinding.FragmentCashDepositActivationBinding;
import com.zalvetro.viewmodel.rechargebillpay.CashDepositActivationViewModel;

public class CashDepositActivationActivity extends BaseActivity<FragmentCashDepositActivationBinding> {

    private CashDepositActivationViewModel viewModel;
    private Bundle bundle;

    @Override
    public void initView() {
        // getExtras returns null when the intent carried no extras, and the view model receives
        // that value as it is.
        bundle = getIntent().getExtras();
        viewModel = new CashDepositActivationViewModel(this, binding, bundle);
        binding.setViewModel(viewModel);
        setupToolbar();
    }

    private void setupToolbar() {
        // Set toolbar title
        binding.toolbar.tvTitle.setText("Cash Deposit Activation");
        
        // Set back button click listener
        binding.toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getResource() {
        return R.layout.fragment_cash_deposit_activation;
    }
}
