/*
 * Cancels MainDrawerActivity's exitDialog on click; the field is read at click time, so it must
 * already hold a dialog when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

public class CancelDialogClickListener implements View.OnClickListener {
    private final MainDrawerActivity activity;

    public CancelDialogClickListener(MainDrawerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.exitDialog.cancel();
    }
}
