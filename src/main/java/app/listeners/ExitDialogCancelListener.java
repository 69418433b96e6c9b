/*
 * Handles a dialog button on the splash screen by cancelling the dialog and then finishing
 * SplashActivity, so choosing it leaves the splash screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sellanor.vpnmasterpro.activity.SplashActivity;

public class ExitDialogCancelListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    public ExitDialogCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
