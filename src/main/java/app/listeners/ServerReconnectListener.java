/*
 * Handles a dialog choice for ConnectionServerActivity: when the activity is not connected, it
 * starts a new ServerSwitchTask and stores it in switchTask, then cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sellanor.vpnmasterpro.activity.ConnectionServerActivity;

public class ServerReconnectListener implements DialogInterface.OnClickListener {

	public final ConnectionServerActivity activity;

	public ServerReconnectListener(ConnectionServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		if (!this.activity.connected) {
			this.activity.switchTask = this.activity.new ServerSwitchTask();
			this.activity.switchTask.execute(new Void[0]);
		}
		dialog.cancel();
	}
}
