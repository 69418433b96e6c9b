/*
 * Follows each activity's lifecycle to tell when the app returns to the front, and then shows a
 * preloaded app-open ad. A started-activity counter marks the return, onActivityResumed shows the
 * ad on the current screen, and showAdIfAvailable checks the static flags that screens and the ad
 * callback set. If no ad is loaded, it starts a load and shows nothing this time.
 */
package com.sellanor.vpnmasterpro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.ads.AppOpenAdCallback;
import app.server.AppConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sellanor.vpnmasterpro.activity.SplashActivity;

/**
 * Shows an app-open ad when the app comes back to the front, unless a flag holds it back.
 */
public class AppOpenManagerNew implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so screens and callbacks can hold back or track the ad without a reference to the
     * manager.
     */
    public static boolean skipAppOpenAd, isSplashActive, isShowingAd, isExiting;
    public static AppOpenManagerNew INSTANCE;
    public static AppOpenAd appOpenAd;

    public final Context context;
    public Activity currentActivity;
    // Started activities; going from 0 to 1 means the app came to the front.
    public int startedActivities;
    public boolean cameToFront, changingConfigurations;

    public AppOpenManagerNew(Context context) {
        this.context = context;
        // INSTANCE points to the newest manager; registering with the application makes later
        // activity events reach this object.
        INSTANCE = this;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        AppOpenAd.load(context, AppConfig.appOpenId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.e("kkk...", "app open onAdLoaded");
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("kkk...", "app open onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    public void showAdIfAvailable() {
        // skipAppOpenAd holds back one show only.
        if (skipAppOpenAd) {
            skipAppOpenAd = false;
            return;
        }
        if (isShowingAd || isSplashActive || isExiting) return;
        if (appOpenAd == null) {
            loadAd();
            return;
        }
        // A new callback each time ties this ad's show and dismiss events back to this manager.
        appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new screen means the app is in use again after an exit.
        isExiting = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: the user leaves, and stop brings the count from 1 to 0; on return, start brings
        // it to 1 and cameToFront is set. On rotation, the stop saw isChangingConfigurations, so
        // the new start is not counted as a return; the flag is then cleared either way.
        if (++startedActivities == 1 && !changingConfigurations) cameToFront = true;
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Another screen in front means the splash is gone.
        if (!(activity instanceof SplashActivity)) isSplashActive = false;
        // The show waits for resume because only there is currentActivity set to the screen in
        // front.
        if (cameToFront) {
            cameToFront = false;
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        changingConfigurations = activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the reference keeps a destroyed screen from being passed to show.
        if (currentActivity == activity) currentActivity = null;
    }
}
