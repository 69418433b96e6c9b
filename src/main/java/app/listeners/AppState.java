package app.listeners;

import android.os.Bundle;
import android.util.Log;

import app.server.ServerInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellanor.vpnmasterpro.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Session state shared by the screens: the connected server and the country names.
 */
public class AppState {

    // Set when a VPN profile starts, cleared on disconnect.
    public static ServerInfo currentServer;
    // Country code to display name, filled by MainDrawerActivity.
    public static Map<String, String> countryNames = new HashMap<>();

    // The quick-connect choice: the best server not marked failed, or null.
    public static ServerInfo getSelectedServer() {
        return ServerDatabase.instance.nextServer();
    }

    public static void logEvent(String name) {
        Log.d("event---", name);
        FirebaseAnalytics.getInstance(App.context).logEvent(name, new Bundle());
    }
}
