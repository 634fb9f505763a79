package com.zalvetro.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's screens: binds the layout that getResource names, then lets the screen set up
 * its views in initView.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends Activity {
    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before initView, so initView may use it. getResource must name a layout
        // that has a binding class.
        binding = DataBindingUtil.setContentView(this, getResource());
        initView();
    }

    public abstract void initView();

    public abstract int getResource();
}
