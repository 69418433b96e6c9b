/*
 * Robolectric tests of the more-apps list. The drawer opens AppMoreActivity, which fills a pager
 * and a lower list from the server's answer. The exit dialog shows the same list as a grid, and
 * the home screen's ad places show own-app cards when no ad fills. AppConfig.moreApps is the
 * shared list: the answer fills it without this app's package, and it stays empty when the answer
 * holds only this app. Store links open as the next started activity, which assertStorePage takes
 * and checks. showWhenAnswered waits for the answer before the screen starts.
 */
package com.sellanor.vpnmasterpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sellanor.vpnmasterpro.activity.AppMoreActivity;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import app.listeners.AppMoreResponseCallback;
import app.server.AppConfig;
import okhttp3.ResponseBody;
import retrofit2.Response;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * This app's package, which no listed app may have.
     */
    private static final String OWN = "com.sellanor.vpnmasterpro";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void drawerOpensMoreAppsWithPagerListAndStorePages() throws Exception {
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_apps, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppMoreActivity.class.getName(), next.getComponent().getClassName());

        AppMoreActivity more = showWhenAnswered(Robolectric.buildActivity(AppMoreActivity.class, next),
                a -> a.recyclerView.getAdapter() != null);
        // Six apps came back: this app is left out, four go to the pager, the fifth to the list below.
        assertEquals(5, AppConfig.moreApps.size());
        for (MyMoreAppsData.AppsData app : AppConfig.moreApps) assertNotEquals(OWN, app.getPackageName());
        assertEquals(4, more.viewPager.getAdapter().getCount());
        assertEquals(1, more.extraApps.size());
        assertSame(AppConfig.moreApps.get(4), more.extraApps.get(0));

        // The pager's first page is found through its name view, whose parent also holds the
        // install button.
        View page = (View) more.viewPager.findViewById(R.id.tv_page_name).getParent();
        assertEquals(AppConfig.moreApps.get(0).getName(), text(page, R.id.tv_page_name));
        // Install on a page opens the store page of that page's app.
        page.findViewById(R.id.btn_page_install).performClick();
        assertStorePage(more, "market://details?id=" + AppConfig.moreApps.get(0).getPackageName());
        // Row 0 of the lower list is the fifth app, not the first of the whole list.
        row(more.recyclerView, 0).findViewById(R.id.btn_install_now).performClick();
        assertStorePage(more, "market://details?id=" + AppConfig.moreApps.get(4).getPackageName());
    }

    @Test
    public void onlyThisAppLeavesEmptyViewNoDataAndNoOwnAppCards() throws Exception {
        // The folder holds an apps.json listing only this app, and a StubServer started on it
        // becomes the base URL, so nothing is left once this app is dropped.
        File dir = tmp.newFolder();
        Files.write(new File(dir, "apps.json").toPath(),
                ("{\"Legend\":[{\"ID\":1,\"PackageName\":\"" + OWN + "\",\"Name\":\"VPN\"}]}").getBytes("UTF-8"));
        StubServer own = StubServer.start(0, dir);
        AppConfig.baseUrl = own.url();
        try {
            // Once the answer arrives the empty view shows and the apps layout is hidden.
            AppMoreActivity more = showWhenAnswered(Robolectric.buildActivity(AppMoreActivity.class),
                    a -> a.emptyView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, more.appsLayout.getVisibility());
            // An error status has no body: the screen stays as it was.
            new AppMoreResponseCallback(more).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
            assertEquals(View.VISIBLE, more.emptyView.getVisibility());
        } finally {
            // Stopped in finally so that a failed assertion does not leave it running.
            own.stop();
        }
        // No other app: the exit dialog shows "no data" and no own-app card fills the ad places.
        assertEquals(0, AppConfig.moreApps.size());
        // Built after the list is empty, so its exit dialog and banner place see no apps.
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        idle();
        Dialog exit = home.exitDialog;
        assertEquals(View.VISIBLE, exit.findViewById(R.id.linear_layout_no_data_found).getVisibility());
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.my_app_native)).getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.my_app_native_banner)).getChildCount());
    }

    @Test
    public void exitGridAndOwnAppCardsOpenStorePages() throws Exception {
        // Two apps go straight into the shared list, so no server answer is needed.
        AppConfig.moreApps.addAll(Arrays.asList(app("a"), app("b")));
        MainDrawerActivity home = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        idle();
        // Back shows the exit dialog, and the idle lets its grid fill.
        home.onBackPressed();
        idle();
        Dialog exit = home.exitDialog;
        RecyclerView grid = exit.findViewById(R.id.rec_view_more_apps);
        assertEquals(View.GONE, exit.findViewById(R.id.linear_layout_no_data_found).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Grid row 1 is app b, and its icon opens b's store page.
        assertEquals("b", text(row(grid, 1), R.id.tv_app_name));
        row(grid, 1).findViewById(R.id.iv_app_icon).performClick();
        assertStorePage(home, "market://details?id=com.example.b");

        // No ad fills: the native place shows an own-app card, the banner place an own-app banner.
        View card = exit.findViewById(R.id.my_app_native);
        // The ad's own layout stays invisible; the card's body text is the app's id, so its store
        // link can be rebuilt from that text.
        assertEquals(View.INVISIBLE, exit.findViewById(R.id.native_lyt_hide_show).getVisibility());
        card.findViewById(R.id.apps_native_ad_call_to_action).performClick();
        assertStorePage(home, "market://details?id=com.example." + text(card, R.id.apps_native_ad_body));

        // With no store app to answer the market link, the web store page opens.
        View banner = home.findViewById(R.id.my_app_native_banner);
        // The web link is built from the banner's body text, which is the app's id because app()
        // sets the description to it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example."
                + text(banner, R.id.apps_native_banner_ad_body)));
        // With activity checks on, only an intent that something resolves can start; the web link
        // gets a ResolveInfo and the market link none, so the banner falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        banner.findViewById(R.id.apps_native_banner_ad_call_to_action).performClick();
        assertStorePage(home, web.getDataString());
    }

    /** In this host Retrofit answers on its own thread (a device posts to the main one): show the screen after. */
    private static AppMoreActivity showWhenAnswered(ActivityController<AppMoreActivity> controller,
                                                    Predicate<AppMoreActivity> answered) throws Exception {
        // Only created at first; waitFor polls until the answer has changed the screen, then the
        // screen is started, resumed and shown, and posted work is run.
        AppMoreActivity activity = controller.create().get();
        TestSupport.waitFor(() -> answered.test(activity));
        controller.start().resume().visible();
        idle();
        return activity;
    }

    private static MyMoreAppsData.AppsData app(String id) {
        // The package is com.example. plus id, and the name and description are both id, so store
        // links can be rebuilt from the shown text.
        MyMoreAppsData.AppsData app = new MyMoreAppsData.AppsData();
        app.setPackageName("com.example." + id);
        app.setName(id);
        app.setDescription(id);
        return app;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Throws if the row is not laid out, since findViewHolderForAdapterPosition then gives
        // null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertStorePage(Activity activity, String uri) {
        // Takes the next started activity, so each store link is checked once and in order.
        assertEquals(uri, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
