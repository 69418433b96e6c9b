/*
 * Handles a dialog choice by stopping the VPN and reconnecting to the activity's current server,
 * looked up again in ServerDatabase by country code and IP. If that server is no longer listed,
 * the activity is left through onBackPressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sellanor.vpnmasterpro.activity.CountryActivity;

import app.server.ServerInfo;

public class CountryDisconnectListener implements DialogInterface.OnClickListener{
	public final CountryActivity activity;

	public CountryDisconnectListener(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		this.activity.stopVpn();
		ServerInfo server = ServerDatabase.instance.findServer(this.activity.server.countryCode, this.activity.server.ip);
		if (server != null) {
			this.activity.connectToServer(server, false, true);
		} else {
			this.activity.onBackPressed();
		}
	}
}
