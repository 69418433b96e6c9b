/*
 * Robolectric tests of the launch path. SplashActivity asks for location if needed, applies
 * remote-config ad ids, loads the more-apps list and the server list, and after a 5 s delay starts
 * start_screen, whose start button opens the home screen. Each test first sets known ad ids, so
 * assertIds shows which ones the remote config replaced, and clears the log so interstitialLoads
 * counts only this test's loads. launch() empties the more-apps list and the server table and
 * waits until both fill again. Denied permissions bring a dialog that either asks again or offers
 * the app settings.
 */
package com.sellanor.vpnmasterpro;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;
import com.sellanor.vpnmasterpro.activity.SplashActivity;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.listeners.ServerDatabase;
import app.server.AppConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Both location permissions, in the order the splash requests them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Known ids before any launch: a remote value that replaces one shows up as a different
        // string.
        AppConfig.interstitialId = "i0";
        AppConfig.bannerId = "b0";
        AppConfig.googleNativeId = "n0";
        AppConfig.googleNativeBannerId = "nb0";
        AppConfig.appOpenId = "o0";
        // Cleared so interstitialLoads counts only loads from this test.
        ShadowLog.clear();
    }

    @Test
    public void splashWithPermissionReachesStartScreenThenHome() throws Exception {
        grant();
        SplashActivity splash = launch();
        String p = "ca-app-pub-3940256099942544/"; // the values in stubs/data/remote-config.properties
        assertIds(p + "1033173712", p + "6300978111", p + "2247696110", p + "2247696110", p + "3419835294");
        assertEquals(2, interstitialLoads()); // the splash's own load, then firebase_inter=yes
        // Five apps are listed, and none of them has this app's own package.
        assertEquals(5, AppConfig.moreApps.size());
        for (MyMoreAppsData.AppsData a : AppConfig.moreApps) assertFalse(a.getPackageName().equals(splash.getPackageName()));

        // The splash waits 5 s before it starts start_screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(start_screen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        start_screen start = Robolectric.buildActivity(start_screen.class, next).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainDrawerActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MainDrawerActivity.class, home).setup();
    }

    @Test
    public void splashClosedBeforeTheDelayStartsNothing() throws Exception {
        grant();
        // Emptied so the waitFor below sees this splash's own download of three servers.
        ServerDatabase.instance.getWritableDatabase().delete("servers", null, null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.waitFor(() -> !AppConfig.moreApps.isEmpty() && ServerDatabase.instance.loadServers().size() == 3);
        // Destroyed before the 5 s delay runs out, so when the delay passes no activity is
        // started.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void remoteConfigReplacesOnlyNonEmptyIdsAndAFailedFetchKeepsThem() throws Exception {
        // An empty config file changes none of the ids.
        launchWithConfig("");
        assertIds("i0", "b0", "n0", "nb0", "o0");
        // An empty google_banner keeps b0, keys that are not listed keep their ids, and
        // firebase_inter=no adds no second interstitial load.
        launchWithConfig("google_interstitial=i1\ngoogle_banner=\ngoogle_native=n1\nfirebase_inter=no\n");
        assertIds("i1", "b0", "n1", "nb0", "o0");
        assertEquals(2, interstitialLoads()); // one per splash, none for "no"
        // Reset so the failed fetch can be seen keeping i0; n1 from the launch before also stays.
        AppConfig.interstitialId = "i0";
        launchWithConfig(null);
        assertIds("i0", "b0", "n1", "nb0", "o0");
    }

    @Test
    public void withoutPermissionAsksAndMovesOnOnlyWhenGranted() throws Exception {
        // With no permission granted, the splash requests both location permissions with request
        // code 1.
        SplashActivity splash = launch();
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // After the delay the only started activity is the permission request itself, and the
        // splash stays open while it waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());

        // Granting both shows the granted toast and, after the delay, moves on to start_screen.
        splash.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());
        assertMovesOn(splash);
    }

    @Test
    public void deniedAsksAgainWhileRationaleShowsElseOffersSettings() throws Exception {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // While the rationale should show, a denial brings the "Required Permission" dialog, and
        // its positive button makes a new request.
        rationale(splash, true);
        click(deny(splash, "Required Permission"), DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());

        // Without a rationale the dialog is titled "Required Permissions", and its positive button
        // opens this app's details settings for result code 101.
        rationale(splash, false);
        click(deny(splash, "Required Permissions"), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.intent.getDataString());
        // Once granted, returning from settings moves on even with RESULT_CANCELED.
        grant();
        splash.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertMovesOn(splash);

        // A new splash with the rationale still off; the negative button finishes it.
        SplashActivity other = launch();
        click(deny(other, "Required Permissions"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    private static void rationale(SplashActivity splash, boolean show) {
        for (String p : LOCATION) shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    /** Launches the splash and waits for its more-apps list and server-list download (so none outlives the test). */
    private static SplashActivity launch() throws Exception {
        // Both are emptied first, so the condition below can only come true from this splash's own
        // list and download.
        AppConfig.moreApps.clear();
        ServerDatabase.instance.getWritableDatabase().delete("servers", null, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(() -> !AppConfig.moreApps.isEmpty() && ServerDatabase.instance.loadServers().size() == 3);
        return splash;
    }

    /** Launches with these remote-config values (null: no file, the fetch fails). */
    private static void launchWithConfig(String values) throws Exception {
        // The temp path is created and then deleted, so null leaves no file there and the fetch
        // fails; any other value is written to the file.
        File file = File.createTempFile("remote-config", ".properties");
        file.delete();
        if (values != null) Files.write(file.toPath(), values.getBytes("UTF-8"));
        // Set only for this launch, and cleared together with the file in finally even when the
        // launch throws.
        System.setProperty("stubs.remoteConfig", file.getPath());
        try {
            launch();
        } finally {
            System.clearProperty("stubs.remoteConfig");
            file.delete();
        }
    }

    private static void assertIds(String inter, String banner, String nativeId, String nativeBanner, String appOpen) {
        // Compares all five ids as one array, so a failure shows every value at once.
        assertArrayEquals(new String[]{inter, banner, nativeId, nativeBanner, appOpen}, new String[]{AppConfig.interstitialId,
                AppConfig.bannerId, AppConfig.googleNativeId, AppConfig.googleNativeBannerId, AppConfig.appOpenId});
    }

    private static long interstitialLoads() {
        // Each interstitial load logs ginter_init under the tag event---, so the count of those
        // lines is the number of loads.
        return ShadowLog.getLogsForTag("event---").stream().filter(l -> l.msg.equals("ginter_init")).count();
    }

    private static AlertDialog deny(SplashActivity splash, String title) {
        // Feeds a denial of both permissions and checks the dialog it brings by its title.
        splash.onRequestPermissionsResult(1, LOCATION, DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles so that work posted by the button runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMovesOn(SplashActivity splash) {
        // Passes the 5 s delay, then checks that start_screen was started and the splash finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(start_screen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
