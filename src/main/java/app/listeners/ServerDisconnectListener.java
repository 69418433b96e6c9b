/*
 * Handles a dialog choice by stopping the VPN and reconnecting to AppState.currentServer, looked
 * up again in ServerDatabase.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sellanor.vpnmasterpro.activity.ConnectionServerActivity;

public class ServerDisconnectListener implements DialogInterface.OnClickListener{

	public final ConnectionServerActivity activity;

	public ServerDisconnectListener(ConnectionServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
		this.activity.stopVpn();
		// The lookup result overwrites activity.server even when it is null, and in that case the
		// activity is left instead.
		this.activity.server = ServerDatabase.instance.findServer(AppState.currentServer.countryCode, AppState.currentServer.ip);
		if (this.activity.server != null) {
			this.activity.connectToServer(this.activity.server, false, true);
		} else {
			this.activity.onBackPressed();
		}
	}
}
