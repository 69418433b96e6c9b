/*
 * Starts a connection to the clicked city server. When online it records the position and the
 * chosen server, logs detailsServer, refreshes the list, shows the connecting dialog, replaces the
 * activity's countdown with a new one and then calls CountryActivity.startVpn; offline it only
 * shows a toast.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import app.server.AppConfig;
import com.sellanor.vpnmasterpro.activity.CountryActivity;

public class ServerSelectClickListener implements View.OnClickListener {
    private final CountryActivity.CityAdapter adapter;
    private final int position;

    public ServerSelectClickListener(
            CountryActivity.CityAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isOnline(adapter.countryActivity)) {
            adapter.selectedPosition = position;
            // The server is read through selectedPosition just after it is set to position, so
            // both name the same row.
            adapter.countryActivity.server = adapter.cities.get(adapter.selectedPosition);
            AppState.logEvent("detailsServer");
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.countryActivity.showConnectingDialog();
            // An earlier timer stored in the field is cancelled before it is replaced.
            if (adapter.countryActivity.countDownTimer != null) {
                adapter.countryActivity.countDownTimer.cancel();
            }
            // The timer lasts 15000 ms with 1000 ms ticks that do nothing; at the end it dismisses
            // any connection dialog and finishes CountryActivity, unless it is cancelled before
            // then.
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
