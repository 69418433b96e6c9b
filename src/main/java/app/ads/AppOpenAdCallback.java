/*
 * Keeps AppOpenManagerNew's static ad state in step with the app-open ad on screen. Showing the ad
 * sets isShowingAd. Dismissing it clears the held ad and the flag, then asks the manager to load
 * the next ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.sellanor.vpnmasterpro.AppOpenManagerNew;

public class AppOpenAdCallback extends FullScreenContentCallback {
	public final AppOpenManagerNew appOpenManager;

	public AppOpenAdCallback(AppOpenManagerNew appOpenManager) {
		this.appOpenManager = appOpenManager;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Log.e("kkk...", "onAdDismissedFullScreenContent: ");

		AppOpenManagerNew.appOpenAd = null;
		AppOpenManagerNew.isShowingAd = false;
		this.appOpenManager.loadAd();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		// A failed show only logs, so appOpenAd and isShowingAd keep their values.
		Log.e("kkk...", "onAdFailedToShowFullScreenContent: ");

	}

	@Override
	public void onAdShowedFullScreenContent() {
		Log.e("kkk...", "onAdShowedFullScreenContent: ");

		AppOpenManagerNew.isShowingAd = true;
	}
}
