/*
 * Holds at most one interstitial ad in static state, loads and shows it, and logs each step as an
 * analytics event. load starts an asynchronous request, and LoadListener then either stores the ad
 * and attaches an InterstitialShowCallback or marks the load as failed. showOrLoad shows a held
 * ad, or retries a failed load when a network is available; otherwise it does nothing, so the
 * first load must be started through load. InterstitialShowCallback writes the same static fields.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.server.AppConfig;

public class InterstitialAdManager {
	/**
	 * True after a failed load or a failed show, and reset to false by a successful load; only
	 * while it is true does showOrLoad start a retry.
	 */
	public static boolean adLoadFailed;
	public static FirebaseAnalytics analytics;
	public static InterstitialAd interstitialAd;

	/**
	 * With no held ad and no recorded failure, as while a first request is still pending, the call
	 * only logs the request event.
	 */
	public static void showOrLoad(Activity activity) {
		Log.d("event---", "ginter_adreq");
		analytics = FirebaseAnalytics.getInstance(activity);
		Bundle bundle = new Bundle();
		analytics.logEvent("ginter_adreq", bundle);
		Log.d("fi----", "....req....");
		if (interstitialAd != null) {
			Log.d("fi----", "....show....");
			interstitialAd.show(activity);
		} else if (adLoadFailed) {
			// The last load failed: retry only when a network is available.
			Log.d("i----", "appinter == true");
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
			boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
			if (connected) {
				Log.d("event---", "ginter_adfailedtoload_reinit");
				analytics = FirebaseAnalytics.getInstance(activity);
				analytics.logEvent("ginter_adfailedtoload_reinit", bundle);
				load(activity);
			}
		}
	}

	/**
	 * Each call sends a new request, and each one ends in its own LoadListener, so the last result
	 * to arrive decides the static fields.
	 */
	public static void load(Context context) {
		Log.d("event---", "ginter_init");
		analytics = FirebaseAnalytics.getInstance(context);
		Bundle bundle = new Bundle();
		analytics.logEvent("ginter_init", bundle);
		Log.d("fi----", "init");
		AdRequest build = new AdRequest.Builder().build();
		InterstitialAd.load(context, AppConfig.interstitialId, build, new LoadListener(context));
	}

	static class LoadListener extends InterstitialAdLoadCallback {
		final Context context;

		// The application context: the loaded ad keeps this listener in its static field.
		LoadListener(Context context) {
			this.context = context.getApplicationContext();
		}

		@Override
		public void onAdFailedToLoad(LoadAdError loadAdError) {
			adLoadFailed = true;
			Log.i("fi----", "onAdFailedToLoad" + loadAdError.getMessage() + loadAdError);
			interstitialAd = null;
			Log.d("event---", "ginter_adfailedtoload");
			analytics = FirebaseAnalytics.getInstance(this.context);
			Bundle bundle = new Bundle();
			analytics.logEvent("ginter_adfailedtoload", bundle);
		}

		@Override
		public void onAdLoaded(InterstitialAd interstitialAd) {
			adLoadFailed = false;
			// Class-qualified because the parameter shadows the static field.
			InterstitialAdManager.interstitialAd = interstitialAd;
			Log.i("fi----", "onAdLoaded");
			Log.d("event---", "ginter_loaded");
			analytics = FirebaseAnalytics.getInstance(this.context);
			Bundle bundle = new Bundle();
			analytics.logEvent("ginter_loaded", bundle);
			interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
		}
	}
}
