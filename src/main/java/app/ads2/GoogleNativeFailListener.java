/*
 * Failure callback of the Google native fallback that NativeAdHelper.loadFacebookNative starts: it
 * passes the failure on to showMyAppsNative, which shows an own app when the list has entries.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;

public final class GoogleNativeFailListener extends AdListener {

    public final Activity activity;
    public final LinearLayout container;
    public final CardView placeholderView;

    public GoogleNativeFailListener(Activity activity, LinearLayout container, CardView cardView) {
        this.activity = activity;
        this.container = container;
        this.placeholderView = cardView;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e(" Ads ", " google_native_onAdFailedToLoad");
        // The error code is ignored, and any exception from rendering is printed and dropped.
        try {
            NativeAdHelper.showMyAppsNative(activity, container, placeholderView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
