/*
 * Ends a VPN session: disconnects through ProfileManager, resets the management pause flag when a
 * service is running, and clears the connected server and traffic values.
 */
package app.tasks.vpn;

import android.content.Context;

import app.listeners.AppState;
import app.server.AppConfig;
import app.tasks.core.vpn.ProfileManager;

import com.sellanor.vpnmasterpro.activity.CountryActivity;

/**
 * Ends the session after a disconnect, like CountryActivity.stopVpn, and forgets its server.
 */
public class ConnectionCleaner {

    public static void clearSession(Context context) {
        ProfileManager.disconnectAll(context);
        if (CountryActivity.vpnService != null && CountryActivity.vpnService.getManagement() != null)
            CountryActivity.vpnService.getManagement().setPaused(false);
        AppState.currentServer = null;
        // Empty strings make the report show "No Data" again.
        AppConfig.downloadTraffic = "";
        AppConfig.uploadTraffic = "";
    }
}
