/*
 * Dismisses the dialog passed in at construction when clicked; the null and isShowing checks turn
 * a click on an absent or already closed dialog into a no-op.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogClickListener(
            MainDrawerActivity activity,
            Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
