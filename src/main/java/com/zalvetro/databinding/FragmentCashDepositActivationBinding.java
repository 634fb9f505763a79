package com.zalvetro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalvetro.R;
import com.zalvetro.viewmodel.rechargebillpay.CashDepositActivationViewModel;

/**
 * Binding of fragment_cash_deposit_activation, written by hand in place of what the data binding
 * compiler generates.
 */
public class FragmentCashDepositActivationBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    protected CashDepositActivationViewModel mViewModel;

    public FragmentCashDepositActivationBinding(View root) {
        super(root);
        // The layout needs a view with id toolbar. Without one, LayoutToolbarBinding gets null and
        // throws on findViewById.
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
    }

    public void setViewModel(CashDepositActivationViewModel viewModel) {
        // This only stores the view model; nothing here updates the views.
        mViewModel = viewModel;
    }
}
