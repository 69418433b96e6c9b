// Stand-in for Firebase Remote Config (small working replacement, not the real SDK): fetch() reads the
// "server's" values from a properties file, System.getProperty("stubs.remoteConfig",
// "stubs/data/remote-config.properties"); a missing file makes the fetch Task fail.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Accepted as is; the fetch interval is not enforced here. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads the file now and completes the task at once; listeners added with
     * addOnCompleteListener(Activity, l) are still called on the main thread.
     */
    public Task<Void> fetch() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String path = System.getProperty("stubs.remoteConfig", "stubs/data/remote-config.properties");
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            values.load(in);
            synchronized (this) {
                fetched = values;
            }
            source.setResult(null);
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Makes the last fetched values active; false when nothing new was fetched. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
