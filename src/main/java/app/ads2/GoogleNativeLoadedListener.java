/*
 * Success callback of the Google native fallback that NativeAdHelper.loadFacebookNative starts: it
 * hides the placeholder card and renders the ad through showGoogleNative into the captured
 * container.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class GoogleNativeLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final CardView placeholderView;
    public final Activity activity;
    public final FrameLayout adContainer;

    public GoogleNativeLoadedListener(CardView cardView, Activity activity, FrameLayout adContainer) {
        this.placeholderView = cardView;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e(" Ads ", " google_native_onUnifiedNativeAdLoaded");
        try {
            // Hidden before rendering, so a failing showGoogleNative leaves the placeholder
            // hidden; the exception is only printed.
            placeholderView.setVisibility(View.INVISIBLE);
            NativeAdHelper.showGoogleNative(activity, adContainer, unifiedNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
