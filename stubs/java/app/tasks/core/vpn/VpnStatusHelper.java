// Stand-in for the VPN engine (ics-openvpn's VpnStatus) under the name the code uses, not the real engine:
// it only keeps the last connection level.
package app.tasks.core.vpn;

import android.util.Log;

public class VpnStatusHelper {
    private static volatile VpnState lastLevel = VpnState.LEVEL_NOTCONNECTED;

    public enum VpnState {
        LEVEL_CONNECTED, LEVEL_VPNPAUSED, LEVEL_CONNECTING_SERVER_REPLIED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
        LEVEL_NONETWORK, LEVEL_NOTCONNECTED, LEVEL_START, LEVEL_AUTH_FAILED, LEVEL_WAITING_FOR_USER_INPUT,
        UNKNOWN_LEVEL
    }

    /** True unless the last level is LEVEL_NOTCONNECTED or LEVEL_AUTH_FAILED. */
    public static boolean isRunning() {
        VpnState level = lastLevel;
        return level != VpnState.LEVEL_NOTCONNECTED && level != VpnState.LEVEL_AUTH_FAILED;
    }

    public static void updateState(String state, String msg, int resId, VpnState level) {
        lastLevel = level;
        Log.i("VpnStatus", state + " " + msg + " -> " + level);
    }

    public static void logError(int resId) {
        Log.e("VpnStatus", "error, string resource " + resId);
    }
}
