/*
 * Robolectric tests of the ad code: the own-app cards shown when no ad fills, the interstitial's
 * retry and show rules, and the app-open ad's return-to-front trigger and hold-back flags. Loads
 * are counted from the log lines the app writes, so each check is made by counting logged events.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sellanor.vpnmasterpro.AppOpenManagerNew;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.TestSupport;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.server.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.ads.InterstitialAdManager.*;
import static com.sellanor.vpnmasterpro.AppOpenManagerNew.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Ad fields and flags are static and outlive a test, so each test starts from no ad and
     * cleared flags.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        interstitialAd = null;
        adLoadFailed = false;
        appOpenAd = null;
        isShowingAd = isSplashActive = false;
        skipAppOpenAd = isExiting = false;
    }

    @Test
    public void unfilledAdsFallBackToOwnAppCardsThatOpenTheStore() throws Exception {
        // One own app is added before the home screen is built, so both the banner and the exit
        // dialog's card have an entry to show.
        MyMoreAppsData.AppsData app = new MyMoreAppsData.AppsData();
        app.setPackageName("com.example.legend.notes");
        app.setName("Quick Notes");
        app.setDescription("Write notes in a tap");
        AppConfig.moreApps.add(app);
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        ViewGroup banner = home.findViewById(R.id.my_app_native_banner);
        ViewGroup card = home.exitDialog.findViewById(R.id.my_app_native);
        // Waits until both containers hold a view; the ad layouts should then be invisible while
        // the own-app card shows.
        TestSupport.waitFor(() -> banner.getChildCount() > 0 && card.getChildCount() > 0);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.native_banner_lyt_hide_show).getVisibility());
        assertEquals("Quick Notes", ((TextView) banner.findViewById(R.id.apps_native_banner_ad_body)).getText().toString());
        shadowOf(home).clearNextStartedActivities();
        banner.findViewById(R.id.apps_native_banner_ad_call_to_action).performClick();
        assertStore(shadowOf(home).getNextStartedActivity());

        // Back opens the exit dialog, whose card must also show the own app and open its store
        // page.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, home.exitDialog.findViewById(R.id.native_lyt_hide_show).getVisibility());
        assertEquals("Quick Notes", ((TextView) card.findViewById(R.id.apps_native_ad_headline)).getText().toString());
        card.findViewById(R.id.apps_native_ad_call_to_action).performClick();
        assertStore(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void failedInterstitialIsRetriedOnlyWhenConnected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No ad fills in the test host, so once the looper runs the failure flag is set and no ad
        // is held.
        load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adLoadFailed);
        assertNull(interstitialAd);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, showOrLoad must not start another load, so the count stays at 1.
        // With the network restored it retries, and the count becomes 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        showOrLoad(activity);
        assertEquals("offline: no retry", 1, loads());
        shadowOf(cm).setActiveNetworkInfo(online);
        showOrLoad(activity);
        assertEquals(2, loads());
    }

    @Test
    public void loadedInterstitialIsShownAndItsCallbacksSetAndClearTheShowingFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeInterstitial ad = new FakeInterstitial();
        // Passing the fake ad to the load listener as a finished load puts it where showOrLoad
        // finds it.
        new InterstitialAdManager.LoadListener(activity).onAdLoaded(ad);
        showOrLoad(activity);
        assertSame(activity, ad.shownOn);

        // The callback is fired by hand. Showing sets the flag and preloads the next ad,
        // dismissing clears the flag, and a failed show drops the held ad, so the next showOrLoad
        // loads again.
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(isShowingAd);
        assertEquals("the next one is preloaded", 1, loads());
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(isShowingAd);
        ad.callback.onAdFailedToShowFullScreenContent(null);
        assertNull(interstitialAd);
        showOrLoad(activity);
        assertEquals("a failed show loads a new one", 2, loads());
    }

    @Test
    public void appOpenAdShowsOnReturnToFrontUnlessAFlagHoldsItBack() {
        FakeAppOpen ad = new FakeAppOpen();
        appOpenAd = ad;
        // Building the home screen runs its first start and resume; no show may happen then, and
        // no skip flag may be left over.
        ActivityController<MainDrawerActivity> home = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        AppOpenManagerNew manager = AppOpenManagerNew.INSTANCE;
        assertEquals("the home screen's own start skips it", 0, ad.shows);
        assertFalse(skipAppOpenAd);

        // Leaving and coming back moves the started count to 0 and then to 1, which counts as a
        // return and shows the ad once.
        home.pause().stop().restart().resume();
        assertEquals(1, ad.shows);

        isShowingAd = true;
        manager.showAdIfAvailable();
        isShowingAd = false;
        isSplashActive = true;
        manager.showAdIfAvailable();
        isSplashActive = false;
        // restart creates no activity, so isExiting stays set through the return and blocks the
        // show; together with the two direct calls, the count stays 1.
        isExiting = true;
        home.pause().stop().restart().resume();
        assertEquals(1, ad.shows);

        ad.callback.onAdShowedFullScreenContent();
        assertTrue(isShowingAd);
        // Clearing the log leaves only the load the dismiss starts; idling lets its failure
        // callback run and log once.
        ShadowLog.clear();
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(appOpenAd);
        assertFalse(isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a new one is loaded", 1, count("kkk...", "app open onAdFailedToLoad"));
    }

    private static void assertStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.legend.notes",
                intent.getAction() + " " + intent.getDataString());
    }

    /** Interstitial loads started (the app logs "ginter_init" for each). */
    private static long loads() {
        // The tag is the one AppState.logEvent writes under.
        return count("event---", "ginter_init");
    }

    private static long count(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    /** Loaded ads as the SDK would hand them over (the stand-ins never fill). */
    static class FakeInterstitial extends InterstitialAd {
        Activity shownOn;
        FullScreenContentCallback callback;

        @Override public void show(Activity activity) { shownOn = activity; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
    }

    /**
     * Counts shows and keeps the callback, so a test can fire the ad's events without displaying
     * anything.
     */
    static class FakeAppOpen extends AppOpenAd {
        int shows;
        FullScreenContentCallback callback;

        @Override public void show(Activity activity) { shows++; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
    }
}
