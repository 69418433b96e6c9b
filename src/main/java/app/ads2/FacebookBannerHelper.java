/*
 * Loads a small native banner ad and falls back in stages when a stage fails. loadFacebookBanner
 * requests a Facebook Audience Network banner and keeps it in the static field. On success,
 * showFacebookBanner renders it into the NativeAdLayout. On error, a Google Mobile Ads request
 * starts. Its listeners either render the result through showGoogleBanner into the FrameLayout or,
 * when that request fails, show one of the own apps in the LinearLayout. A stage that shows
 * something first hides the CardView placeholder with INVISIBLE, which keeps its space in the
 * layout. showFacebookBanner reads the static field, so it works only after loadFacebookBanner has
 * set it and the ad has loaded.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sellanor.vpnmasterpro.R;

import app.server.AppConfig;

import java.util.ArrayList;

public class FacebookBannerHelper extends Activity {

    /**
     * Each loadFacebookBanner call replaces this field, and showFacebookBanner reads it; the
     * identity check in onAdLoaded compares against it.
     */
    public static NativeBannerAd facebookBannerAd;

    public static void loadFacebookBanner(final Activity activity, final FrameLayout adContainer, final NativeAdLayout adView, final LinearLayout nativeAdLayout, final CardView cardView) {

        AppConfig appConfig = null;
        facebookBannerAd = new NativeBannerAd(activity, "__CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---");

        facebookBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(" Ads ", " fb_native_banner_onError");
                // Fall back to a Google native banner
                AdLoader.Builder builder = new AdLoader.Builder(activity, appConfig.googleNativeBannerId);
                // The two Google outcomes write to different containers: success renders into
                // adContainer, failure shows an own app in nativeAdLayout.
                builder.forUnifiedNativeAd(new GoogleBannerLoadedListener(cardView, activity, adContainer));
                builder.withAdListener(new GoogleBannerFailListener(activity, nativeAdLayout, cardView)).build().loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onAdLoaded");
                // showFacebookBanner always uses the static field, so callbacks for an ad that a
                // newer load has since replaced are skipped.
                if (facebookBannerAd != ad) return;
                try {
                    // The placeholder is hidden before rendering, so if showFacebookBanner throws,
                    // it stays hidden while the Google fallback runs.
                    cardView.setVisibility(View.INVISIBLE);
                    showFacebookBanner(activity, adView);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back as a failed load does.
                    onError(ad, null);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onLoggingImpression");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(" Ads ", " fb_native_banner_onAdClicked");
            }
        });
        // Returns at once; every later stage runs from the listener callbacks above.
        facebookBannerAd.loadAd();
    }

    public static void showFacebookBanner(Activity activity, NativeAdLayout adView) {
        // Clears any earlier registration of the shared ad before new views are registered at the
        // end of this method.
        facebookBannerAd.unregisterView();
        // Inflated with attachToRoot false so the layout params come from adView, then added by
        // hand.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.ads_facebook_native_banner, adView, false);
        adView.addView(inflate);
        AdIconView nativeAdIconView = inflate.findViewById(R.id.fb_native_banner_icon_view);
        TextView nativeAdBody = inflate.findViewById(R.id.fb_native_banner_ad_body);
        TextView sponsoredLabel = inflate.findViewById(R.id.fb_native_banner_ad_sponsored_label);
        LinearLayout adChoicesContainer = inflate.findViewById(R.id.fb_native_banner_ad_choices_container);
        // The options view goes alone at the start of its cleared container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, facebookBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdCallToAction = inflate.findViewById(R.id.fb_native_banner_call_to_action);

        nativeAdBody.setText(facebookBannerAd.getAdBodyText());
        sponsoredLabel.setText(facebookBannerAd.getSponsoredTranslation());
        nativeAdCallToAction.setText(facebookBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout stays the same
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(facebookBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Only the body and call-to-action text react to taps; the sponsored label is left out of
        // the list.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        facebookBannerAd.registerViewForInteraction(inflate, nativeAdIconView, clickableViews);
    }

    /**
     * facebookBanner is the loaded UnifiedNativeAd handed over by GoogleBannerLoadedListener. Each
     * view is registered with the UnifiedNativeAdView before its text is set through the getters,
     * and setNativeAd comes after the assets are filled.
     */
    public static void showGoogleBanner(Activity activity, UnifiedNativeAd facebookBanner, FrameLayout adContainer) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.ads_google_native_banner, null);
        UnifiedNativeAdView adView = inflate.findViewById(R.id.gl_native_banner_ad_unified_view);
        MediaView nativeAdMedia = adView.findViewById(R.id.gl_native_banner_ad_media_view);
        adView.setMediaView(nativeAdMedia);
        nativeAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        nativeAdMedia.setMediaContent(facebookBanner.getMediaContent());

        TextView nativeAdBody = adView.findViewById(R.id.gl_native_banner_ad_body);
        TextView nativeAdCallToAction = adView.findViewById(R.id.gl_native_banner_ad_call_to_action);
        adView.setBodyView(nativeAdBody);
        adView.setCallToActionView(nativeAdCallToAction);

        ((TextView) adView.getBodyView()).setText(facebookBanner.getBody());
        ((TextView) adView.getCallToActionView()).setText(facebookBanner.getCallToAction());
        adView.setNativeAd(facebookBanner);

        // Clearing first makes each call replace the previous banner in adContainer instead of
        // stacking a new one beside it.
        adContainer.removeAllViews();
        adContainer.addView(inflate);
    }

}
