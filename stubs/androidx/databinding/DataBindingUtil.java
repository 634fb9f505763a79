// Small replacement for the data binding runtime (androidx.databinding), which no reachable registry
// serves. It finds a layout's binding by data binding's naming: layout fragment_cash_deposit_activation
// gives <app package>.databinding.FragmentCashDepositActivationBinding, built from the layout's root view.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // Found by class name here; real data binding uses generated mapper classes.
            return (T) Class.forName(name.append("Binding").toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
