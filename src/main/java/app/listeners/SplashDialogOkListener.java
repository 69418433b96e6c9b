/*
 * Dismisses the splash dialog on its OK button and asks SplashActivity to request location
 * permission only when that permission is not yet held; if it is already granted, the early return
 * skips the request.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sellanor.vpnmasterpro.activity.SplashActivity;

public class SplashDialogOkListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    public SplashDialogOkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.hasLocationPermission()) {
            return;
        }
        activity.requestLocationPermission();
    }
}
