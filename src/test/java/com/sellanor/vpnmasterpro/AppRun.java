/*
 * Drives the launch path screen by screen and prints each screen's visible text. next builds
 * whatever activity the previous screen started, and show walks that screen's view tree.
 */
package com.sellanor.vpnmasterpro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellanor.vpnmasterpro.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command: starts the app in its host, Robolectric, as the launcher would, with the stub server
 * up, and prints what each screen shows on the way to the home screen and the country list. It does the host's
 * part only: the launch, the user's answer to the permission request, the start button, and time passing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        TestSupport.setUp();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // With no recorded request, the splash asked for nothing and this step is skipped.
        if (request != null) {
            System.out.println("The app asks for " + String.join(", ", request.requestedPermissions) + ": granted");
            // Granting before delivering the result keeps later permission checks in line with the
            // answer passed to the splash.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // Waits until the more-apps list has arrived, then moves the main looper's clock five
        // seconds on, so posts delayed within that time run.
        TestSupport.waitFor(() -> !app.server.AppConfig.moreApps.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        show(splash);
        Activity start = next(splash);
        show(start);
        start.findViewById(R.id.btn_start).performClick();
        Activity home = next(start);
        show(home);
        home.findViewById(R.id.home_list).performClick();
        show(next(home));
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The started intent names the next screen's class; building it with that same intent
            // hands its extras to the new screen.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Three seconds of looper time let the new screen's delayed posts run before it is
            // printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so text prints in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
