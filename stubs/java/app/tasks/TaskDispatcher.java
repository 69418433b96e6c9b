// Stand-in for the VPN engine (ics-openvpn's VpnProfile) under the name the code uses, not the real engine.
package app.tasks;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.UUID;

public class TaskDispatcher {
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    public String name;
    public boolean overrideDns;
    public String dns1;
    public String dns2;
    public UUID uuid = UUID.randomUUID();
    /** Host and port of the config's remote line. */
    public String remote;
    public String port;

    /** The intent that starts this profile in OpenVPNService. */
    public Intent buildIntent(Context context) {
        return new Intent(context, OpenVPNService.class).putExtra(EXTRA_PROFILE_UUID, uuid.toString());
    }

    /** Starts this profile (the number is not used). */
    public void dispatch(Context context, int reason) {
        context.startService(buildIntent(context));
    }
}
