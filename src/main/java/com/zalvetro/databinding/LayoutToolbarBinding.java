package com.zalvetro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalvetro.R;

/**
 * Binding of layout_toolbar, written by hand in place of what the data binding compiler generates.
 */
public class LayoutToolbarBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;

    public LayoutToolbarBinding(View root) {
        super(root);
        // Either field is null if layout_toolbar lacks the id. The tests look up tv_title and
        // iv_back.
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
    }
}
