/*
 * Robolectric tests of the home screen's exit path. Back opens an exit dialog; when an
 * interstitial is loaded, back shows the ad first and the dialog a second later. The dialog's rate
 * button leads to a rate dialog whose choices are kept in default shared preferences. The static
 * flags RateDialog.rated, AppOpenManagerNew.isExiting and InterstitialAdManager.interstitialAd are
 * reset before and after each test. The rate dialog appears after 1500 ms, which each test idles
 * through.
 */
package com.sellanor.vpnmasterpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.InterstitialAdManager;
import app.server.RateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitRateTest {
    private MainDrawerActivity home;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Reset before the home screen is built, so its start sees a fresh state.
        RateDialog.rated = false;
        AppOpenManagerNew.isExiting = false;
        InterstitialAdManager.interstitialAd = null;
        home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        idleFor(0);
        prefs = PreferenceManager.getDefaultSharedPreferences(home);
    }

    @After
    public void tearDown() {
        // Static state that TestSupport does not clear, left as a fresh start has it.
        InterstitialAdManager.interstitialAd = null;
        RateDialog.rated = false;
        AppOpenManagerNew.isExiting = false;
    }

    @Test
    public void backOpensExitDialogWhoseButtonsCloseRateAndLeave() {
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.tvDialogNo).performClick();
        assertFalse(home.exitDialog.isShowing());

        home.onBackPressed();
        // The first rate click only sets FiftyFlag and shows no new dialog; the second, with the
        // flag set, shows the rate dialog.
        home.exitDialog.findViewById(R.id.tvDialogRate).performClick();
        idleFor(1500);
        assertTrue(prefs.getBoolean("FiftyFlag", false));
        assertSame(home.exitDialog, ShadowDialog.getLatestDialog());
        home.exitDialog.findViewById(R.id.tvDialogRate).performClick();
        idleFor(1500);
        assertRateDialogShown();

        // Yes marks the app as exiting, closes the dialog and finishes home.
        home.exitDialog.findViewById(R.id.tvDialogYes).performClick();
        assertTrue(AppOpenManagerNew.isExiting);
        assertFalse(home.exitDialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void loadedInterstitialShowsBeforeTheExitDialog() {
        final int[] shown = {0};
        // An ad whose show only counts calls; with an ad loaded, back shows it instead of the
        // dialog, and the dialog follows after 1000 ms.
        InterstitialAdManager.interstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }
        };
        home.onBackPressed();
        assertEquals(1, shown[0]);
        assertFalse(home.exitDialog.isShowing());
        idleFor(1000);
        assertTrue(home.exitDialog.isShowing());
    }

    @Test
    public void rateNowSavesFullStatusThanksAndOpensStorePage() {
        prefs.edit().putBoolean("FiftyFlag", true).commit();
        RateDialog.showRateDialog(home);
        idleFor(1500);
        Dialog dialog = assertRateDialogShown();

        // Setting 0 leaves the bar at 1, the lowest rating it holds.
        RateDialog.ratingBar.setRating(0f);
        assertEquals(1f, RateDialog.ratingBar.getRating(), 0f);

        // Rate now closes the dialog, stores FullStatus, shows the thanks toast and opens the
        // store page for this package.
        dialog.findViewById(R.id.rl_rate_now).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("FullStatus", false));
        assertEquals("Thanks for Rating Us", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        // FullStatus is kept: even after a restart (rated cleared) the dialog stays away.
        RateDialog.rated = false;
        RateDialog.showRateDialog(home);
        idleFor(1500);
        // The old dialog is still the latest one, so no new dialog was created.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void neverKeepsTheDialogAwayAfterRestarts() {
        prefs.edit().putBoolean("FiftyFlag", true).commit();
        RateDialog.showRateDialog(home);
        idleFor(1500);
        Dialog dialog = assertRateDialogShown();
        // Never closes the dialog; what it stores is checked here only through its effect once
        // rated is cleared.
        dialog.findViewById(R.id.rl_rate_never).performClick();
        assertFalse(dialog.isShowing());

        // After a restart (rated cleared) neither of the next two calls shows it again.
        RateDialog.rated = false;
        RateDialog.showRateDialog(home);
        idleFor(1500);
        RateDialog.showRateDialog(home);
        idleFor(1500);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the latest dialog after checking that it is showing and that it is the rate dialog,
     * told apart by its rate_now view.
     */
    private static Dialog assertRateDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.rate_now));
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
