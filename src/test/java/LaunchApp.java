/*
 * Resolves the launcher activity of package com.zalvetro, drives it through Robolectric's create,
 * start and resume steps, and prints each text view found by a depth-first walk of its window, in
 * child order. It asserts nothing, so it fails only if launching throws.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher activity under Robolectric and prints the text its screen shows.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zalvetro");
        // The launch intent names the class only as a string, so it is loaded by name and narrowed
        // to Activity before Robolectric can build it.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Started " + screen.getSimpleName() + "; its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons and edit fields are TextView subclasses and get printed too; a view that is
        // neither a TextView nor a group prints nothing.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n));
            }
        }
    }
}
