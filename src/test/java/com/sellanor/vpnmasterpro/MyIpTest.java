/*
 * Robolectric tests of MyIpActivity, run against the test server that TestSupport.setUp starts.
 * The first test opens the screen from the drawer menu and checks the lookup fields and the map's
 * marker and camera. It also checks the ground overlay's pulse, which must change while the screen
 * lives and freeze once it is destroyed. The second test points the echo address at a port with
 * nothing listening and expects a "No Internet Connection" toast with loading stopped and no IP
 * shown.
 */
package com.sellanor.vpnmasterpro;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.material.navigation.NavigationView;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;
import com.sellanor.vpnmasterpro.activity.MyIpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.server.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIpTest {

    @Before
    public void setUp() throws Exception {
        // Re-points AppConfig's addresses at the test server and resets static app state, so the
        // expected place and coordinates below depend on that server's answers and not on an
        // earlier test.
        TestSupport.setUp();
    }

    @Test
    public void drawerItemOpensMyIpWhichShowsThePlaceAndTheMap() throws Exception {
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_my_ip));
        // The drawer only starts the activity; the captured intent is used to build MyIpActivity
        // by hand below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyIpActivity.class.getName(), intent.getComponent().getClassName());

        // Animation frames run only as time passes, so the overlay's pulse can be watched.
        ShadowChoreographer.setPaused(true);
        ActivityController<MyIpActivity> controller = Robolectric.buildActivity(MyIpActivity.class, intent).setup();
        MyIpActivity screen = controller.get();
        // The progress bar going INVISIBLE marks the end of loading; plain idle() is not used
        // because frame time only moves when the looper clock is advanced.
        waitWithFrames(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
        assertEquals("Japan", text(screen, R.id.txt_country));
        assertEquals("Tokyo", text(screen, R.id.txt_city));
        assertEquals("127.0.0.1", text(screen, R.id.txt_ip));
        assertEquals("35.6895", text(screen, R.id.txt_latitude));
        assertEquals("139.6917", text(screen, R.id.txt_longitude));

        GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback, and a lambda may only capture effectively final
        // locals, so a one-slot array carries it out; the 20 ms idle lets that callback run.
        screen.mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(35.6895, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(139.6917, map[0].getMarkers().get(0).getPosition().longitude, 1e-9);
        CameraPosition camera = map[0].getCameraPosition();
        assertEquals(35.6895, camera.target.latitude, 1e-9);
        assertEquals(12f, camera.zoom, 0f);
        assertEquals(20f, camera.tilt, 0f);
        assertEquals(90f, camera.bearing, 0f);
        assertEquals(1, map[0].getGroundOverlays().size());
        GroundOverlay overlay = map[0].getGroundOverlays().get(0);
        assertEquals(139.6917, overlay.getPosition().longitude, 1e-9);
        // The overlay pulses: its width keeps changing as the animation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Two samples 700 ms apart must differ by more than 0.01, which proves the animation is
        // advancing rather than sitting at one size.
        float first = overlay.getWidth();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNotEquals(first, overlay.getWidth(), 0.01f);
        assertTrue(overlay.getWidth() > 0 && overlay.getWidth() < 2000);

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        // Once the screen is gone the pulse stops.
        controller.pause().stop().destroy();
        float last = overlay.getWidth();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(last, overlay.getWidth(), 0f);
    }

    @Test
    public void echoDownShowsNoInternetAndStopsLoading() throws Exception {
        int closedPort;
        // Port 0 asks for any free port; closing the socket at the end of the try block leaves
        // that port with nothing listening, so the request fails with a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppConfig.ipEchoUrl = "http://127.0.0.1:" + closedPort + "/ip?format=json";
        MyIpActivity screen = Robolectric.buildActivity(MyIpActivity.class).setup().get();
        // Polls with real sleeps because the failing request runs on a network thread before its
        // error is posted to the main looper.
        TestSupport.waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress_bar).getVisibility());
        // An empty IP field shows that no partial result was written when the request failed.
        assertEquals("", text(screen, R.id.txt_ip));
    }

    /** TestSupport.waitFor for a paused Choreographer: lets time pass in frame steps while the network works. */
    private static void waitWithFrames(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of wall time; each pass sleeps 20 ms for network threads and
        // advances the main looper 16 ms, about one 60 fps frame, so paused frames still run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(MyIpActivity screen, int id) {
        // Assumes the id names a TextView; any other view type gives a ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
