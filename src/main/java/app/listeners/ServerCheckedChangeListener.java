/*
 * Starts a connection to the tapped city server when its radio button changes state. When online
 * it stores the position and server on the adapter and CountryActivity, logs an event, rebinds the
 * list, shows the connecting dialog, arms a 15-second timer and calls CountryActivity.startVpn;
 * offline it only shows a toast.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.server.AppConfig;
import com.sellanor.vpnmasterpro.activity.CountryActivity;

/**
 * Checked-change version of the server select handler; it runs on both check and uncheck, because
 * isChecked is never read.
 */
public class ServerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CountryActivity.CityAdapter adapter;
    private final int position;

    public ServerCheckedChangeListener(
            CountryActivity.CityAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (AppConfig.isOnline(adapter.countryActivity)) {
            adapter.selectedPosition = position;
            adapter.countryActivity.server = adapter.cities.get(adapter.selectedPosition);
            AppState.logEvent("detailsServer");
            try {
                // A failure while rebinding is printed and ignored, so the dialog, the timer and
                // the VPN start still run.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.countryActivity.showConnectingDialog();
            // An earlier timer stored in the field is cancelled before it is replaced.
            if (adapter.countryActivity.countDownTimer != null) {
                adapter.countryActivity.countDownTimer.cancel();
            }
            // 15000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish matters:
            // 15 s after the change it dismisses the connection dialog if there is one and
            // finishes CountryActivity, unless the timer is cancelled first.
            adapter.countryActivity.countDownTimer = new CountDownTimer(15000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (adapter.countryActivity.connectionDialog != null) {
                        adapter.countryActivity.connectionDialog.dismiss();
                    }

                    adapter.countryActivity.finish();
                }
            };
            adapter.countryActivity.countDownTimer.start();
            CountryActivity.startVpn(adapter.countryActivity);
        } else {
            Toast.makeText(adapter.countryActivity, "Connect to the Internet and try again", Toast.LENGTH_SHORT).show();
        }
    }
}
