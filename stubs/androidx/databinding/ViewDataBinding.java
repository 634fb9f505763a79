// Small replacement for the data binding runtime (androidx.databinding), which no reachable registry
// serves: the base of every layout binding, holding the layout's root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    protected final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }
}
