// Stand-in for the VPN engine (ics-openvpn's ProfileManager) under the name the code uses, not the real
// engine: holds the profiles; disconnecting only moves the state back and says so.
package app.tasks.core.vpn;

import android.content.Context;
import android.content.Intent;

import app.tasks.TaskDispatcher;

import java.util.HashMap;
import java.util.Map;

public class ProfileManager {
    private static ProfileManager instance;

    public final Map<String, TaskDispatcher> profiles = new HashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    /** Moves the state to LEVEL_NOTCONNECTED and broadcasts VPN_STATUS with detailstatus NOPROCESS. */
    public static void disconnectAll(Context context) {
        VpnStatusHelper.updateState("NOPROCESS", "", 0, VpnStatusHelper.VpnState.LEVEL_NOTCONNECTED);
        context.sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS")
                .putExtra("status", VpnStatusHelper.VpnState.LEVEL_NOTCONNECTED.name())
                .putExtra("detailstatus", "NOPROCESS"));
    }
}
