/*
 * Fills one city row with the server's IP and country name and sets its radio button. The checks
 * run in order and later ones win: the selected position checks it, a server whose hostName equals
 * AppState.currentServer's also checks it, and status 1 unchecks it in every case. For example,
 * the selected row whose status is 1 ends up unchecked.
 */
package app.listeners;

import android.util.Log;

import com.sellanor.vpnmasterpro.activity.CountryActivity;

public class ServerBindRunnable implements Runnable {
    private final CountryActivity.CityAdapter adapter;
    private final CountryActivity.CityAdapter.CityViewHolder holder;
    private final int position;

    public ServerBindRunnable(
            CountryActivity.CityAdapter adapter,
            CountryActivity.CityAdapter.CityViewHolder holder,
            int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public void run() {
        holder.countryIpView.setText(adapter.cities.get(position).ip);
        holder.countryNameView.setText(adapter.cities.get(position).countryName);
        if (adapter.selectedPosition == position) {
            holder.selectedRadio.setChecked(true);
        } else {
            holder.selectedRadio.setChecked(false);
        }
        if (AppState.currentServer != null && AppState.currentServer.hostName.equals(adapter.cities.get(position).hostName)) {
            Log.e(" jk ", "onBindViewHolder: getHostName: " + AppState.currentServer.hostName + " getHostNameeee:  " + adapter.cities.get(position).hostName);
            holder.selectedRadio.setChecked(true);
        }
        if (adapter.cities.get(position).status == 1) {
            holder.selectedRadio.setChecked(false);
        }
    }
}
