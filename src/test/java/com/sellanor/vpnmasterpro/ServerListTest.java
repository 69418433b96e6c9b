/*
 * Robolectric tests of the server-list flow: ServerDownloadTask fetches the list from the test
 * server, ServerDatabase stores it, and CountryActivity shows it. download() wraps
 * AppConfig.handler to record the arg1 and arg2 of every message before passing it on to the app's
 * own handler. The tests check those messages, the finishing notification, the stored rows, the
 * picker's country rows, flags and expandable server lists, and the radio tick. They also check
 * the toasts shown when there are no servers or no network. ServerDatabase.instance and AppState
 * are static, so each test seeds or clears what it relies on.
 */
package com.sellanor.vpnmasterpro;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.vpnmasterpro.activity.CountryActivity;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.listeners.AppState;
import app.listeners.ServerDatabase;
import app.server.AppConfig;
import app.server.ServerDownloadTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    private static final String OLD = "old-1,10.0.0.1,5,1,1,Oldland,OL,1,1,1,1,2weeks,op,,Y2xpZW50";
    /**
     * From the assertions here: 1 is download progress, 2 is parse progress, 4 ends a good run and
     * 0 reports an error.
     */
    private final List<Integer> kinds = new ArrayList<>(); // arg1 of each download message
    private final List<Integer> texts = new ArrayList<>(); // arg2

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // the splash lets no one past without the location permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void downloadedListOpensInTheCountryPicker() throws Exception {
        download();
        assertTrue(kinds.contains(1) && kinds.contains(2)); // download, then parse progress
        // Notification id 1 is the one the finished download posts with the text "List Updated".
        Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("List Updated", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        CountryActivity picker = openPicker();
        // Three countries are expected, in this order; each flag is checked by the drawable
        // resource it was created from.
        assertEquals(3, picker.recyclerView.getAdapter().getItemCount());
        String[] names = {"Japan", "Korea Republic of", "United States"};
        int[] flags = {R.drawable.jp, R.drawable.kr, R.drawable.us};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(row(picker, i), R.id.first_country_name));
            ImageView flag = row(picker, i).findViewById(R.id.img_flag);
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
        }
        RecyclerView servers = toggle(picker, 0);
        assertEquals(3, servers.getChildCount());
        for (int i = 0; i < 3; i++) { // best quality first
            assertEquals("Japan", text(servers.getChildAt(i), R.id.first_country_name));
            assertEquals("198.51.100.1" + (i + 1), text(servers.getChildAt(i), R.id.first_country_ip));
        }
        // A second tap collapses the row, and its server list must be GONE rather than merely
        // hidden.
        toggle(picker, 0);
        assertEquals(View.GONE, row(picker, 0).findViewById(R.id.ll_city_list).getVisibility());
    }

    @Test
    public void downloadReplacesOldRowsKeepingWellFormedServers() throws Exception {
        ServerDatabase.instance.addServer(OLD, 0);
        download();
        // The download replaces the stored rows, so the OL row added before it is gone.
        assertNull(ServerDatabase.instance.findServer("OL", "10.0.0.1"));
        // 3 JP, 3 US, 2 KR: the header lines, the malformed line and "*" left out
        assertEquals(8, ServerDatabase.instance.getReadableDatabase()
                .compileStatement("SELECT COUNT(*) FROM servers").simpleQueryForLong());
        String hosts = "";
        // loadServers is expected to give one server per country, the best of each, in the order
        // JP, KR, US.
        for (app.server.ServerInfo s : ServerDatabase.instance.loadServers()) hosts += s.hostName + " ";
        assertEquals("public-vpn-101 kr-vpn-301 us-vpn-201 ", hosts); // the best of each country
    }

    @Test
    public void missingListReportsTheErrorAndKeepsTheStoredList() throws Exception {
        ServerDatabase.instance.addServer(OLD, 0);
        // The test server has no such file, so the download gets an error answer instead of a
        // list.
        AppConfig.serverListUrl = AppConfig.baseUrl + "missing.csv";
        download();
        // Exactly one message arrives, of kind 0; no progress is reported when the request itself
        // fails.
        assertEquals("[0]", kinds.toString());
        // For an error, arg2 carries the string resource to show.
        assertEquals((Integer) R.string.csv_file_error, texts.get(0));
        // A failed download must leave the earlier rows untouched.
        assertEquals("Oldland", ServerDatabase.instance.findServer("OL", "10.0.0.1").countryName);
    }

    @Test
    public void rowsNameFromCountryNamesElseServerAndTickOnlyTheConnectedServer() throws Exception {
        download();
        CountryActivity picker = openPicker();
        // Only JP gets a name from countryNames, so KR must fall back to the name stored with its
        // server.
        AppState.countryNames.clear();
        AppState.countryNames.put("JP", "Nihon");
        // Rows bind again only after the adapter is notified and the looper has run.
        picker.recyclerView.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nihon", text(row(picker, 0), R.id.first_country_name));
        assertEquals("Korea Republic of", text(row(picker, 1), R.id.first_country_name));

        AppState.currentServer = ServerDatabase.instance.findServer("JP", "198.51.100.12");
        assertChecked(toggle(picker, 0), false, true, false);
        toggle(picker, 0);
        // Once public-vpn-102 is marked failed, the expected result is that none of the three rows
        // is ticked.
        ServerDatabase.instance.markFailed("public-vpn-102");
        assertChecked(toggle(picker, 0), false, false, false);
    }

    @Test
    public void withoutServersOrOfflineThePickerSaysWhy() throws Exception {
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // No servers are stored yet, so the first click only shows a toast.
        main.findViewById(R.id.home_list).performClick();
        assertEquals("Please Wait While Getting Server List", ShadowToast.getTextOfLatestToast());
        // A null active network makes the app see itself as offline, which gives the second toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.home_list).performClick();
        assertEquals("No Data Found Please Connect Internet...", ShadowToast.getTextOfLatestToast());
        // Neither click may open the picker.
        assertNull(shadowOf(main).getNextStartedActivity());

        ServerDatabase.instance.addServer(OLD, 0);
        CountryActivity picker = openPicker();
        // With one stored row the picker opens and shows the reload icon; the network is still
        // unset from above, so tapping it shows the offline toast.
        View reload = row(picker, 0).findViewById(R.id.iv_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertEquals("Connect to the Internet and try again", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the download the splash starts until "List Updated" or the error, recording its messages. */
    private void download() throws Exception {
        ServerDownloadTask task = new ServerDownloadTask(RuntimeEnvironment.getApplication());
        Handler app = AppConfig.handler;
        // The wrapper runs on the main looper and forwards each message to the app's handler
        // through dispatchMessage, so the app behaves as before; returning true stops the
        // wrapper's own handleMessage.
        AppConfig.handler = new Handler(Looper.getMainLooper(), m -> {
            kinds.add(m.arg1);
            texts.add(m.arg2);
            app.dispatchMessage(m);
            return true;
        });
        task.execute();
        // Each poll moves the main looper 100 ms forward so posted messages are delivered, and it
        // stops at kind 4 (done) or 0 (error).
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return kinds.contains(4) || kinds.contains(0);
        });
    }

    private static CountryActivity openPicker() {
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        main.findViewById(R.id.home_list).performClick();
        // The click only starts the intent, so the picker is built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), next.getComponent().getClassName());
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, next).setup().get();
        // Idling lets the RecyclerView lay out its rows before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static View row(CountryActivity picker, int i) {
        // The child index equals the adapter position only while every row is on screen and the
        // list is not scrolled.
        return picker.recyclerView.getChildAt(i);
    }

    /** Taps a country row and waits out its delay; returns the row's server list. */
    private static RecyclerView toggle(CountryActivity picker, int i) {
        row(picker, i).findViewById(R.id.home_list).performClick();
        // Two seconds covers the row's delay before its server list is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return row(picker, i).findViewById(R.id.rv_city_list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertChecked(RecyclerView servers, boolean... checked) {
        for (int i = 0; i < checked.length; i++) {
            // Checks only the first checked.length rows; any rows beyond them are not looked at.
            assertEquals(checked[i], ((RadioButton) servers.getChildAt(i).findViewById(R.id.rb_selected)).isChecked());
        }
    }
}
