/*
 * A splash-dialog button that opens this app's system details page, where permissions can be
 * changed, and waits for the return under request code 101.
 */
package app.vpn.common.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sellanor.vpnmasterpro.activity.SplashActivity;

/**
 * Settings button of the splash dialog; opens the app's settings for request code 101.
 */
public class SettingsDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    public SettingsDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package:<name>" URI chooses which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
