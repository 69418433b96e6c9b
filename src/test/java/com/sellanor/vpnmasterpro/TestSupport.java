package com.sellanor.vpnmasterpro;

import android.content.ComponentName;
import android.os.Looper;

import de.blinkt.openvpn.core.OpenVPNService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.listeners.AppState;
import app.server.AppConfig;
import app.server.AppPrefs;
import app.tasks.core.vpn.VpnStatusHelper;
import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: the stub server, the app's settings pointed at it, and waiting on the main looper. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stub server once, points AppConfig's addresses at it and clears the app's static state. */
    public static StubServer setUp() throws Exception {
        if (server == null) server = StubServer.start(0);
        AppConfig.baseUrl = server.url();
        AppConfig.serverListUrl = server.url() + "api/iphone/";
        AppConfig.ipEchoUrl = server.url() + "ip?format=json";
        AppConfig.ipLookupUrl = server.url() + "json/";
        AppConfig.moreApps.clear();
        AppPrefs.prefs = null;
        AppState.currentServer = null;
        AppOpenManagerNew.INSTANCE = null;
        VpnStatusHelper.updateState("", "", 0, VpnStatusHelper.VpnState.LEVEL_NOTCONNECTED);
        // The host's part: binding to the VPN service hands over the service's binder.
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OpenVPNService.class), service.onBind(null));
        return server;
    }

    /** Runs the main looper until the condition holds, letting background (network) threads work; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }
}
