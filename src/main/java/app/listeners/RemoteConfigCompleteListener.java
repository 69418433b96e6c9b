/*
 * Handles completion of a Firebase Remote Config fetch for the splash screen. On success it
 * activates the fetched values and logs an analytics event. It then copies each non-empty ad unit
 * id into the matching AppConfig field and reads the interstitial flag, loading an interstitial
 * when the flag is yes. On failure it only logs a failure event, so AppConfig keeps its existing
 * values.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;

import app.ads.InterstitialAdManager;
import app.server.AppConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellanor.vpnmasterpro.activity.SplashActivity;

public class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    private final SplashActivity activity;

    public RemoteConfigCompleteListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // activateFetched has to come before the getString reads, otherwise they would return the
        // previously active values instead of those just fetched.
        if (task.isSuccessful()) {
            /* Updated */
            activity.remoteConfig.activateFetched();
            Log.d("event---", "load_remortconfig_success");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("load_remortconfig_success", bundle);

            // matches("") is a full regex match, so it is true only for an empty string; an empty
            // remote value therefore keeps the id AppConfig already holds, e.g. an empty
            // google_banner leaves bannerId as it was.
            if (!("" + activity.remoteConfig.getString("google_interstitial")).matches("")) {
                AppConfig.interstitialId = "" + activity.remoteConfig.getString("google_interstitial");
            }
            if (!("" + activity.remoteConfig.getString("google_banner")).matches("")) {
                AppConfig.bannerId = "" + activity.remoteConfig.getString("google_banner");
            }
            if (!("" + activity.remoteConfig.getString("google_native")).matches("")) {
                AppConfig.googleNativeId = "" + activity.remoteConfig.getString("google_native");
            }
            if (!("" + activity.remoteConfig.getString("google_native_banner")).matches("")) {
                AppConfig.googleNativeBannerId = "" + activity.remoteConfig.getString("google_native_banner");
            }
            if (!("" + activity.remoteConfig.getString("google_appopenad")).matches("")) {
                AppConfig.appOpenId = "" + activity.remoteConfig.getString("google_appopenad");
            }

            Log.e("fi----", "google_interstitial---" + activity.remoteConfig.getString("google_interstitial"));
            Log.e("fi----", "google_native---" + activity.remoteConfig.getString("google_native"));
            Log.e("fi----", "google_native_banner---" + activity.remoteConfig.getString("google_native_banner"));
            Log.e("fi----", "google_appopenad---" + activity.remoteConfig.getString("google_appopenad"));
            Log.e("fi----", "google_banner---" + activity.remoteConfig.getString("google_banner"));

            // Unlike the ids, interFlag is overwritten unconditionally, so an empty remote value
            // clears it.
            AppConfig.interFlag = "" + activity.remoteConfig.getString("firebase_inter");
            Log.e("fi----", "firebase_inter---" + activity.remoteConfig.getString("firebase_inter"));

            // matches("yes") needs the whole string to be yes, so values such as Yes or yes! do
            // not load an interstitial.
            if (AppConfig.interFlag.matches("yes")) {
                InterstitialAdManager.load(activity);
            }

        } else {
            /* Not updated */
            Log.d("event---", "load_remortconfig_failed");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("load_remortconfig_failed", bundle);
        }
    }
}
