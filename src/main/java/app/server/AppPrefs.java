/*
 * Lazily caches the app's default SharedPreferences and reads the stored download total from them.
 */
package app.server;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sellanor.vpnmasterpro.App;

public class AppPrefs {
    public static SharedPreferences prefs;
    public static long getDownloadedData() {
        return getPrefs().getLong("downloaded_data", 0);
    }
    /**
     * Caches the preferences from App.context on the first call, so App.context must be set before
     * then.
     */
    public static SharedPreferences getPrefs() {
            synchronized (AppPrefs.class) {
        synchronized(AppPrefs.class) {
            if (AppPrefs.prefs == null) {
                AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
            }
        }
        return AppPrefs.prefs;
    }
    }
}
