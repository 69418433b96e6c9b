/*
 * Tracks an interstitial while it is on screen. It sets AppOpenManagerNew.isShowingAd when the ad
 * appears and clears it on dismissal, preloads the next interstitial as soon as the ad shows, and
 * logs show and close events.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellanor.vpnmasterpro.AppOpenManagerNew;

public class InterstitialShowCallback extends FullScreenContentCallback {
	/**
	 * Supplies the application context used for analytics and for the preload request.
	 */
	public final InterstitialAdManager.LoadListener owner;

	public InterstitialShowCallback(InterstitialAdManager.LoadListener loadListener) {
		this.owner = loadListener;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Log.e("fi----", "Ad closed");
		// The shown ad stays in InterstitialAdManager.interstitialAd until the preload started on
		// show reports back: a success replaces it and a failure clears it.
		AppOpenManagerNew.isShowingAd = false;
		Log.d("event---", "ginter_adclose");
		InterstitialAdManager.analytics = FirebaseAnalytics.getInstance(this.owner.context);
		Bundle bundle = new Bundle();
		InterstitialAdManager.analytics.logEvent("ginter_adclose", bundle);
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		Log.e("fi----", "ad failed to show." + adError);
		// Dropping the ad and setting adLoadFailed makes the next showOrLoad load a new one.
		InterstitialAdManager.interstitialAd = null;
		InterstitialAdManager.adLoadFailed = true;
	}

	@Override
	public void onAdShowedFullScreenContent() {
		AppOpenManagerNew.isShowingAd = true;
		Log.e("fi----", "ad show");
		// Preload the next interstitial while this one is on screen.
		InterstitialAdManager.load(this.owner.context);
		Log.d("event---", "ginter_adshow");
		InterstitialAdManager.analytics = FirebaseAnalytics.getInstance(this.owner.context);
		Bundle bundle = new Bundle();
		InterstitialAdManager.analytics.logEvent("ginter_adshow", bundle);
	}
}
