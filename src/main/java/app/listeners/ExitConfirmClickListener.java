/*
 * Confirms app exit: sets the shared AppOpenManagerNew.isExiting flag first, so it is already true
 * while activities close, then cancels the exit dialog and calls finishAffinity to close this
 * activity and those below it in the task with the same affinity.
 */
package app.listeners;

import android.view.View;

import com.sellanor.vpnmasterpro.AppOpenManagerNew;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

public class ExitConfirmClickListener implements View.OnClickListener {
    private final MainDrawerActivity activity;

    public ExitConfirmClickListener(MainDrawerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppOpenManagerNew.isExiting = true;
        activity.exitDialog.cancel();
        activity.finishAffinity();
    }
}
