/*
 * Handles a dialog choice by starting a fresh ServerSwitchTask, kept in the activity's switchTask,
 * only while the activity is not connected; the dialog is cancelled either way.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sellanor.vpnmasterpro.activity.CountryActivity;

public class CountryReconnectListener implements DialogInterface.OnClickListener {
	public final CountryActivity activity;

	public CountryReconnectListener(CountryActivity activity) {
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
