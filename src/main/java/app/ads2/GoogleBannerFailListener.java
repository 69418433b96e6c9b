/*
 * Last fallback of the banner chain. When the Google banner request fails, it picks one entry of
 * AppConfig.moreApps at random, adds a small own-app banner to the container and hides the
 * placeholder card. It does nothing if the list is null or empty or the activity is finishing.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import app.server.AppConfig;

import java.util.ArrayList;
import java.util.Random;

public final class GoogleBannerFailListener extends AdListener {

    public final Activity activity;
    public final LinearLayout container;
    public final CardView placeholderView;

    public GoogleBannerFailListener(Activity activity, LinearLayout container, CardView cardView) {
        this.activity = activity;
        this.container = container;
        this.placeholderView = cardView;
    }

    // Shows one of the own apps, picked at random, in place of the banner.
    @Override
    public void onAdFailedToLoad(int i) {
        Log.e(" Ads ", " google_native_banner_onAdFailedToLoad");
        Activity activity = this.activity;
        LinearLayout container = this.container;
        CardView placeholderView = this.placeholderView;

        ArrayList<MyMoreAppsData.AppsData> apps = AppConfig.moreApps;
        // The size check also keeps nextInt below from getting a zero bound, which would throw
        // IllegalArgumentException.
        if (apps != null && apps.size() != 0 && !activity.isFinishing()) {
            placeholderView.setVisibility(View.INVISIBLE);
            View inflate = activity.getLayoutInflater().inflate(R.layout.ads_my_apps_native_banner, null);
            container.addView(inflate);

            ImageView appsNativeBannerIcon = inflate.findViewById(R.id.apps_native_banner_ad_icon);
            TextView appsNativeBannerBody = inflate.findViewById(R.id.apps_native_banner_ad_body);
            TextView appsNativeBannerCallToAction = inflate.findViewById(R.id.apps_native_banner_ad_call_to_action);

            // nextInt(size) yields 0 to size-1; with three apps the index is 0, 1 or 2.
            final int randomIndex = new Random().nextInt(AppConfig.moreApps.size());
            Glide.with(activity).load(AppConfig.moreApps.get(randomIndex).getIconNativ()).into(appsNativeBannerIcon);
            // Appending an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            appsNativeBannerBody.setText(AppConfig.moreApps.get(randomIndex).getName() + "");

            // Only the call-to-action view gets a click listener; the icon and body do not react
            // to taps.
            appsNativeBannerCallToAction.setOnClickListener(new MoreAppClickListener(randomIndex, activity));
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e(" Ads ", " google_native_banner_onAdLoaded");
    }

}
