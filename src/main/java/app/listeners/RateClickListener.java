package app.listeners;

import android.view.View;

import app.server.RateDialog;

import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

/**
 * Rate button of the exit dialog; it hands over to the rate dialog and its own rules.
 */
public class RateClickListener implements View.OnClickListener {
    private final MainDrawerActivity activity;

    public RateClickListener(MainDrawerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        RateDialog.showRateDialog(activity);
    }
}
