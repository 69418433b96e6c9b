/*
 * Reacts to a country row's connect control: when the device is online it swaps the row's reload
 * button for its slide button and refreshes the adapter, otherwise it shows a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.server.AppConfig;
import com.sellanor.vpnmasterpro.activity.CountryActivity;

public class CountryConnectClickListener implements View.OnClickListener {
    private final CountryActivity.CountryAdapter parent;
    private final CountryActivity.CountryAdapter.CountryViewHolder holder;

    public CountryConnectClickListener(
            CountryActivity.CountryAdapter parent,
            CountryActivity.CountryAdapter.CountryViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isOnline(parent.countryActivity)) {
            holder.slideButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the reload button's space, so the row layout does
            // not shift when the buttons swap.
            holder.reloadButton.setVisibility(View.INVISIBLE);
            parent.notifyDataSetChanged();
        } else {
            Toast.makeText(parent.countryActivity, "Connect to the Internet and try again", Toast.LENGTH_SHORT).show();
        }
    }
}
