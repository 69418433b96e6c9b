/*
 * Robolectric tests that drive VPN connections from the home screen to the profile start, through
 * either the country picker or the quick-connect screen, and then on to the switch time-out,
 * cancel and disconnect, and the traffic and duration texts. Each test starts from
 * TestSupport.setUp with the VPN permission held, fine location granted and AsyncTasks held on a
 * paused executor, so a time-out fires only when timeOut() runs that executor. Servers come from
 * servers.csv or from a download. profileStart() plays the host's part by taking the service
 * intent that carries the profile, which a test may feed to an OpenVPNService it builds itself.
 * Main-looper time moves only through idle().
 */
package com.sellanor.vpnmasterpro;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.vpnmasterpro.activity.*;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.time.Duration;

import app.listeners.*;
import app.server.*;
import app.tasks.TaskDispatcher;
import app.tasks.core.vpn.VpnStatusHelper;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * The test Application: its shadow records the started services that profileStart() reads, and
     * it sends the global broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PausedExecutorService tasks = new PausedExecutorService(); // holds the switch time-out task

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // From here each AsyncTask is queued on tasks instead of running, so the download and the
        // time-out run only on runAll().
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ShadowVpnService.setPrepareResult(null); // the VPN permission is held
        AppPrefs.getPrefs().edit().putInt("automaticSwitchingSeconds", 0).apply();
        // Granted so the home screen has nothing to request; the last test denies it and checks
        // the request made.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void pickedServerConnects_homeShowsIt_disconnectReportsAndResets() throws Exception {
        // runAll starts the queued download, and waitFor polls until a KR server it lists is
        // stored, so the picker below sees the whole list.
        new ServerDownloadTask(app).execute();
        tasks.runAll();
        TestSupport.waitFor(() -> ServerDatabase.instance.findServer("KR", "192.0.2.32") != null);
        var home = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        MainDrawerActivity main = home.get();
        CountryActivity picker = picker(main);
        // Position 2 of the downloaded country list is the United States row; clicking its
        // homeList opens its cities, and the 2000 ms idle lets that list lay out.
        CountryActivity.CountryAdapter.CountryViewHolder us = row(picker.recyclerView, 2);
        us.homeList.performClick();
        idle(2000);
        CountryActivity.CityAdapter.CityViewHolder best = row(us.cityRecyclerView, 0);
        assertEquals("203.0.113.21", text(best.countryIpView));
        best.cityList.performClick();
        assertTrue(picker.connectionDialog.isShowing());
        // Plays the host: the picker's profile intent goes to a freshly built OpenVPNService,
        // after which the success toast shows and the picker finishes.
        Robolectric.buildService(OpenVPNService.class, profileStart()).create().startCommand(0, 1);
        assertEquals("VPN Connected Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());

        // Pausing and resuming makes home show the connected server; the byte text starts at 0 B
        // because no traffic was sent.
        home.pause().resume();
        assertEquals("United States", text(main.countryNameText));
        assertEquals(R.drawable.us, flag(main.flagImage));
        assertEquals("0 B", text(main.byteInText));
        // Confirming disconnect shows a report of the finished session, and home returns to its
        // idle text with no current server.
        Dialog report = disconnect(main);
        assertEquals("United States", text(report.findViewById(R.id.name_connection)));
        assertEquals("0 B", text(report.findViewById(R.id.download_connection)));
        assertEquals("TAP TO CONNECT", text(main.statusText));
        assertNull(AppState.currentServer);
    }

    @Test
    public void quickConnectTimeOut_triesNextServerAtOnce_refusedConfigToasts() throws Exception {
        add("us-vpn-201", "us-vpn-203");
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // Quick connect starts ConnectionServerActivity; building it from that started intent runs
        // it, and it picks us-vpn-201 first.
        main.connectLayout.performClick();
        var quick = Robolectric.buildActivity(ConnectionServerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(quick.connectionDialog.isShowing());
        assertEquals("us-vpn-201", AppState.currentServer.hostName);
        // Takes the start intent for us-vpn-201 so it is not mistaken for a later one; no service
        // is built, so this server never connects.
        profileStart();
        // On time-out the server gets status 1, and the quick screen moves on to us-vpn-203 at
        // once without asking; the loading-error toast then shows for it.
        timeOut();
        assertEquals(1, us201().status);
        assertEquals("us-vpn-203", quick.server.hostName);
        assertEquals(app.getString(R.string.server_error_loading_profile), ShadowToast.getTextOfLatestToast());
        assertFalse(quick.isFinishing());
        // The screen stays open until 15 s of main-looper time have passed, and then finishes.
        idle(15000);
        assertTrue(quick.isFinishing());
    }

    @Test
    public void timeOutAsks_noWaitsAgain_okReconnectsSameServer_goneLeaves() throws Exception {
        add("us-vpn-201", "us-vpn-203");
        CountryActivity screen = picker(null);
        // Connects straight to us-vpn-201 with both flags false; the profile UUID is kept to show
        // that the retry below starts a new profile.
        screen.connectToServer(us201(), false, false);
        String first = profileStart().getStringExtra(TaskDispatcher.EXTRA_PROFILE_UUID);
        // The time-out asks whether to try another server, and the timed-out server already has
        // status 1.
        AlertDialog ask = timeOut();
        assertEquals(app.getString(R.string.try_another_server_text), text(ask.findViewById(android.R.id.message)));
        assertEquals(1, us201().status);
        // No means keep waiting: the next time-out shows a new dialog rather than the same one.
        ask.getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        AlertDialog again = timeOut();
        assertNotSame(ask, again);
        // Built before the click so that its start command can be fed the new profile intent by
        // hand below.
        OpenVPNService vpn = Robolectric.buildService(OpenVPNService.class).create().get();
        again.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the button only: the host starts the profile before the rest
        // Yes reconnects to the same server with a fresh profile UUID; feeding that intent to the
        // service ends in the success toast.
        Intent start = profileStart();
        assertNotEquals(first, start.getStringExtra(TaskDispatcher.EXTRA_PROFILE_UUID));
        vpn.onStartCommand(start, 0, 1);
        idle(0);
        assertEquals("VPN Connected Successfully", ShadowToast.getTextOfLatestToast());

        CountryActivity other = picker(null);
        other.connectToServer(us201(), false, false);
        AlertDialog last = timeOut();
        // The server row is removed before Yes, so there is nothing to reconnect to and the picker
        // finishes.
        ServerDatabase.instance.getWritableDatabase().delete("servers", "hostName='us-vpn-201'", null);
        last.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(other.isFinishing());
    }

    @Test
    public void waitingIsNoConnectionSoTimeOutAsks_cancelStopsVpn_strayStatusIgnored() throws Exception {
        add("us-vpn-201");
        CountryActivity screen = picker(null);
        // A non-null prepare result means the VPN permission is not held, so connecting first asks
        // for it with request code 70.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        screen.connectToServer(us201(), false, false);
        var permission = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(70, permission.requestCode);
        // A waiting-for-input status is not a connection: the time-out still asks and still marks
        // the server.
        status("LEVEL_WAITING_FOR_USER_INPUT");
        AlertDialog ask = timeOut();
        assertEquals(app.getString(R.string.try_another_server_text), text(ask.findViewById(android.R.id.message)));
        assertEquals(1, us201().status);
        // Granting the permission lets the profile start; profileStart throws if none was started.
        shadowOf(screen).receiveResult(permission.intent, Activity.RESULT_OK, null);
        profileStart();

        // The connection dialog's connectedd button cancels: a wait dialog shows, and after the
        // 2500 ms idle the cancel toast shows, the dialog is closed and no server is current.
        screen.connectionDialog.findViewById(R.id.connectedd).performClick();
        assertTrue(screen.waitDialog.isShowing());
        idle(2500);
        assertEquals("Connection Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.connectionDialog.isShowing());
        assertNull(AppState.currentServer);
        // A connected status arriving after the cancel changes nothing: there is no new toast and
        // the picker stays open.
        status("LEVEL_CONNECTED");
        assertEquals("Connection Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void reportMapsDoFlag_prefersListedName_saysNoDataWithoutTrafficWhileConnected() throws Exception {
        // Both traffic strings start empty, and nothing sets them while connected below, so the
        // report must say No Data.
        AppConfig.downloadTraffic = AppConfig.uploadTraffic = "";
        MainDrawerActivity main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        // A duration broadcast with no duration, and a traffic broadcast while nothing is
        // connected, leave the timer at 00:00:00 and the download text at a single space.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectionState"));
        app.sendBroadcast(new Intent("traffic_action").putExtra("download_all", "5 MB").putExtra("upload_all", "1 MB"));
        idle(0);
        assertEquals("00:00:00", text(main.durationText));
        assertEquals(" ", text(main.byteInText));
        ServerDatabase.instance.addServer(line("us-vpn-202").replace(",United States,US,", ",Dominican Rep.,DO,"), 0);
        AppState.currentServer = ServerDatabase.instance.findServer("DO", "203.0.113.22");
        // Marks the session connected so the disconnect below ends a connected session.
        VpnStatusHelper.updateState("CONNECTED", "", 0, VpnStatusHelper.VpnState.LEVEL_CONNECTED);
        Dialog report = disconnect(main);
        // The report maps the DO code to the dom flag and shows "Dominican Republic", not the
        // "Dominican Rep." name from the line.
        assertEquals(R.drawable.dom, flag(report.findViewById(R.id.upload_image)));
        assertEquals("Dominican Republic", text(report.findViewById(R.id.name_connection)));
        assertEquals("No Data", text(report.findViewById(R.id.download_connection)));
        assertEquals("No Data", text(report.findViewById(R.id.upload_connection)));
    }

    @Test
    public void locationGrantedLaterStillCountsTraffic_destroyedHomeStopsListening() throws Exception {
        String fine = android.Manifest.permission.ACCESS_FINE_LOCATION;
        AppConfig.downloadTraffic = "";
        // Denied at start, so the home screen asks with request code 1; the grant arrives later
        // through onRequestPermissionsResult.
        shadowOf(app).denyPermissions(fine);
        var home = Robolectric.buildActivity(MainDrawerActivity.class).setup();
        MainDrawerActivity main = home.get();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(fine);
        main.onRequestPermissionsResult(1, new String[]{fine}, new int[]{0});
        add("us-vpn-201");
        AppState.currentServer = us201();
        VpnStatusHelper.updateState("CONNECTED", "", 0, VpnStatusHelper.VpnState.LEVEL_CONNECTED);
        // With location granted late and a server connected, the traffic broadcast is still taken
        // up: downloadTraffic becomes the traffic_in1 text filled with 5 MB.
        app.sendBroadcast(new Intent("traffic_action").putExtra("download_all", "5 MB").putExtra("upload_all", "1 MB"));
        idle(0);
        assertEquals(String.format(app.getString(R.string.traffic_in1), "5 MB"), AppConfig.downloadTraffic);

        // Once home is destroyed, a duration broadcast no longer reaches its timer text.
        home.pause().stop().destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectionState").putExtra("duration", "00:00:07"));
        idle(0);
        assertNotEquals("00:00:07", text(main.durationText));
    }

    private static String line(String host) throws Exception {
        // Reads servers.csv from the folder named by the stubs.data property (stubs/data when
        // unset) and returns the first line whose host field equals host; the trailing comma keeps
        // us-vpn-20 from matching us-vpn-201. Fails with the host as message when no line matches.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.data", "stubs/data"), "servers.csv")))
            if (line.startsWith(host + ",")) return line;
        throw new AssertionError(host);
    }

    private static void add(String... hosts) throws Exception {
        // Each line is stored through addServer with 0 as the second argument, as the other tests
        // do.
        for (String host : hosts) ServerDatabase.instance.addServer(line(host), 0);
    }

    private static ServerInfo us201() {
        return ServerDatabase.instance.findServer("US", "203.0.113.21");
    }

    /** The host's part: the started service intent that carries the profile. */
    private Intent profileStart() {
        // Each call takes started service intents off the queue in order and drops those without a
        // profile UUID, so a later call sees only later starts.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null)
            if (intent.hasExtra(TaskDispatcher.EXTRA_PROFILE_UUID)) return intent;
        throw new AssertionError("no profile started");
    }

    /** Lets the switch time-out pass; returns the latest dialog. */
    @SuppressWarnings("unchecked")
    private <T extends Dialog> T timeOut() {
        // Running the paused tasks fires the time-out, and the idle runs what it posted to the
        // main thread, so the dialog exists before it is read. The cast is unchecked, so the
        // caller's type must match the dialog shown.
        tasks.runAll();
        idle(0);
        return (T) ShadowDialog.getLatestDialog();
    }

    private void status(String level) {
        // Sends the status level as a global broadcast and idles so its receivers run before the
        // caller asserts.
        app.sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS").putExtra("status", level));
        idle(0);
    }

    private static CountryActivity picker(MainDrawerActivity main) {
        // When no home is given one is built; clicking homeList starts CountryActivity, and the
        // picker returned runs from that started intent.
        if (main == null) main = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        main.homeList.performClick();
        return Robolectric.buildActivity(CountryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T row(RecyclerView list, int position) {
        // The 100 ms idle lets the list lay out; a position not laid out yet gives null.
        idle(100);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    private static Dialog disconnect(MainDrawerActivity main) {
        // Clicks disconnect, confirms with the yes button, and then idles 1500 ms so that the
        // report dialog is the latest one.
        main.disconnectLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogYes).performClick();
        idle(1500);
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs whatever falls due; 0 runs only what is
        // due already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int flag(ImageView view) {
        // The drawable resource id the image was created from, for comparing with R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
