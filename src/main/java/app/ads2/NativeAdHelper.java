/*
 * Loads a full native ad with the same three-stage fallback as the banner helper.
 * loadFacebookNative stores the screen height in AppConfig.screenHeight, sizes the media spacer
 * and requests a Facebook Audience Network ad kept in the static field. Success renders it through
 * showFacebookNative. An error starts a Google Mobile Ads request whose listeners call
 * showGoogleNative or, on failure, showMyAppsNative. Every renderer sets its media height to a
 * fifth of AppConfig.screenHeight, so that height comes from the measurement loadFacebookNative
 * makes.
 */
package app.ads2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import app.server.AppConfig;

import java.util.ArrayList;
import java.util.Random;

public class NativeAdHelper extends Activity {

    /**
     * Set anew by each loadFacebookNative call and read by showFacebookNative; onAdLoaded compares
     * against it so that only the latest request is rendered.
     */
    public static NativeAd facebookNativeAd;

    // Shows one of the own apps, picked at random, in place of a network ad.
    public static void showMyAppsNative(final Activity activity, LinearLayout nativeAdLayout, CardView cardView) {
        AppConfig appConfig = null;
        ArrayList<MyMoreAppsData.AppsData> apps = appConfig.moreApps;
        // The size check also keeps nextInt below from getting a zero bound, which would throw
        // IllegalArgumentException. When the guard fails nothing is added and the placeholder is
        // left as it is.
        if (apps != null && apps.size() != 0 && !activity.isFinishing()) {
            cardView.setVisibility(View.INVISIBLE);
            // Inflated against nativeAdLayout for its layout params, then added to it without
            // clearing earlier children.
            final CardView adView = (CardView) LayoutInflater.from(activity).inflate(R.layout.ads_my_app_native, nativeAdLayout, false);
            nativeAdLayout.addView(adView);

            TextView appsNativeHeadline = adView.findViewById(R.id.apps_native_ad_headline);
            TextView appsNativeBody = adView.findViewById(R.id.apps_native_ad_body);
            TextView appsNativeCallToAction = adView.findViewById(R.id.apps_native_ad_call_to_action);
            ImageView appsNativeAdIcon = adView.findViewById(R.id.apps_native_ad_icon);
            final ImageView appsNativeAdMedia = adView.findViewById(R.id.apps_native_ad_media);

            ViewGroup.LayoutParams params = appsNativeAdMedia.getLayoutParams();
            // A fifth of the screen height, truncated by the int cast: a screenHeight of 1920
            // gives 384 pixels, and 2342 gives 468.
            params.height = (int) (appConfig.screenHeight / 5F);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            appsNativeAdMedia.setLayoutParams(params);

            int index = new Random().nextInt(appConfig.moreApps.size());
            // The same getIconNativ value fills both the large media view and the small icon.
            Glide.with(activity).load(appConfig.moreApps.get(index).getIconNativ()).into((ImageView) appsNativeAdMedia);
            Glide.with(activity).load(appConfig.moreApps.get(index).getIconNativ()).into(appsNativeAdIcon);

            appsNativeHeadline.setText(appConfig.moreApps.get(index).getName() + "");
            appsNativeBody.setText(appConfig.moreApps.get(index).getDescription() + "");

            final int finalIndex = index;
            appsNativeCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package name is read from AppConfig.moreApps at tap time, not when the
                    // view was built.
                    String appPackageName = AppConfig.moreApps.get(finalIndex).getPackageName();

                    try
                    {
                        // If no activity handles the market URI, ActivityNotFoundException sends
                        // control to the web listing below.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        // NO_HISTORY keeps the store screen off the back stack once it is left.
                        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task rather than on
                        // top of this activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        activity.startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        e.printStackTrace();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    public static void loadFacebookNative(final Activity activity, final FrameLayout adContainer, final NativeAdLayout adView, final LinearLayout nativeAdLayout, Space nativeAdMedia, final CardView cardView) {
        try {
            // A failure here only prints the trace, and AppConfig.screenHeight keeps whatever
            // value it had.
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            AppConfig appConfig = null;
            appConfig.screenHeight = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Space reserves the media height in the caller's layout before any ad arrives; for
        // example, 2400 pixels gives 480.
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
                AppConfig appConfig = null;
        params.height = (int) (appConfig.screenHeight / 5F);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);

        // A new NativeAd replaces the static one on every call rather than reloading the old one.
        facebookNativeAd = new NativeAd(activity, "__CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID---");

        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(" Ads ", " fb_native_onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(" Ads ", " fb_native_onError");
                // Fall back to a Google native ad
                AdLoader.Builder builder = new AdLoader.Builder(activity, AppConfig.googleNativeId);
                builder.forUnifiedNativeAd(new GoogleNativeLoadedListener(cardView, activity, adContainer));
                // Success renders into adContainer and failure into nativeAdLayout; both use the
                // same placeholder card.
                builder.withAdListener(new GoogleNativeFailListener(activity, nativeAdLayout, cardView)).build().loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(" Ads ", " fb_native_onAdLoaded");
                // The null test and identity check drop callbacks from an ad that a newer call has
                // replaced in the static field.
                if (facebookNativeAd != null && facebookNativeAd == ad) {
                    // An exception while showing falls back as a failed load does.
                    try {
                        // Hidden before rendering. If rendering throws, the placeholder stays
                        // hidden while the Google request runs, and the exception is not printed.
                        cardView.setVisibility(View.INVISIBLE);
                        showFacebookNative(activity, adView);
                    } catch (Exception e) {
                        onError(ad, null);
                    }
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(" Ads ", " fb_native_onLoggingImpression");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(" Ads ", " fb_native_onAdClicked");
            }
        });
        // Returns right away; loading and every later stage run through the listener callbacks.
        facebookNativeAd.loadAd();
    }

    public static void showFacebookNative(Activity activity, NativeAdLayout adView) {
        // Drops any views registered earlier for the shared ad before this method registers new
        // ones.
        facebookNativeAd.unregisterView();
        CardView cardView = (CardView) LayoutInflater.from(activity).inflate(R.layout.ads_facebook_native, adView, false);
        adView.addView(cardView);
        LinearLayout adChoicesContainer = cardView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, facebookNativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = cardView.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = cardView.findViewById(R.id.fb_native_ad_title);
        TextView nativeAdBody = cardView.findViewById(R.id.fb_native_ad_body);
        TextView sponsoredLabel = cardView.findViewById(R.id.fb_native_ad_sponsored_label);
        MediaView nativeAdMedia = cardView.findViewById(R.id.fb_native_ad_media);

        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
                AppConfig appConfig = null;
        // Matches the height given to the spacer in loadFacebookNative: a fifth of the measured
        // screen height.
        params.height = (int) (appConfig.screenHeight / 5F);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);

        TextView nativeAdCallToAction = cardView.findViewById(R.id.fb_native_ad_call_to_action);

        // The title shows the advertiser name.
        nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(facebookNativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space, so the card layout stays the same with or without a
        // call to action.
        nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the call to action react to taps; the body and sponsored label do
        // not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        facebookNativeAd.registerViewForInteraction(cardView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Inside this method, facebookNativeAd is the UnifiedNativeAd parameter, which hides the
     * static field of the same name. It is the ad handed over by GoogleNativeLoadedListener.
     */
    public static void showGoogleNative(Activity activity, FrameLayout adContainer, UnifiedNativeAd facebookNativeAd) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.ads_google_native, null);
        UnifiedNativeAdView adView = inflate.findViewById(R.id.gl_native_ad_unified_view);
        adView.setIconView(adView.findViewById(R.id.gl_native_ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.gl_native_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.gl_native_ad_body));

        com.google.android.gms.ads.formats.MediaView nativeAdMedia = adView.findViewById(R.id.gl_native_ad_media_view);

        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
                AppConfig appConfig = null;
        params.height = (int) (appConfig.screenHeight / 5F);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);

        adView.setMediaView(nativeAdMedia);
        adView.setCallToActionView(adView.findViewById(R.id.gl_native_ad_call_to_action));
        // A missing icon uses GONE, so the headline takes its space. A missing body or call to
        // action below uses INVISIBLE and keeps its space.
        if (facebookNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(facebookNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView.getHeadlineView()).setText(facebookNativeAd.getHeadline());
        if (facebookNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(facebookNativeAd.getBody());
        }

        if (facebookNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(facebookNativeAd.getCallToAction());
        }
        // setNativeAd comes last, after every asset view has been assigned and filled.
        adView.setNativeAd(facebookNativeAd);

        // Clearing first replaces any earlier ad in the container instead of stacking a new one
        // beside it.
        adContainer.removeAllViews();
        adContainer.addView(inflate);
    }

}
