/*
 * Runs the main screen of the VPN client: ads, an exit dialog, a navigation drawer, and the
 * connect and disconnect controls, plus the binding to OpenVPNService. Connection state comes from
 * static AppState (selected and current server) through isVpnConnected, which onResume,
 * updateTraffic and the disconnect button use to pick which layout to show. Two receivers feed the
 * screen: a local "connectionState" broadcast updates the duration and byte labels, and a
 * "traffic_action" broadcast stores totals in AppConfig for the report dialog shown after a
 * disconnect. The static servers, countries and vpnService fields are shared beyond this activity,
 * and OpenVPNService.E is set true while the screen is resumed and false on pause or stop.
 */
package com.sellanor.vpnmasterpro.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.ads2.FacebookBannerHelper;
import app.ads2.NativeAdHelper;
import app.server.AppConfig;
import app.config.AppSession;
import app.server.ServerInfo;
import app.config.TrafficStats;
import app.listeners.AppState;
import app.listeners.CancelDialogClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.ExitConfirmClickListener;
import app.listeners.MoreAppsItemListener;
import app.listeners.RateClickListener;
import app.listeners.ServerDatabase;
import app.moreapps.MoreAppsAdapter;
import app.tasks.core.vpn.VpnStatusHelper;
import app.tasks.vpn.ConnectionCleaner;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellanor.vpnmasterpro.App;
import com.sellanor.vpnmasterpro.AppOpenManagerNew;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the drawer listener so that taps in the NavigationView menu arrive at
 * onNavigationItemSelected.
 */
public class MainDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Static, and set only by serviceConnection once the bind completes; it is null before that
     * and after the service disconnects, so the disconnect path checks it before use.
     */
    public static OpenVPNService vpnService;

    public DrawerLayout drawerLayout;
    public TextView statusText, durationText, byteInText, byteOutText, countryNameText;
    public ImageView flagImage;
    public LinearLayout homeList;
    public LinearLayout downloadLayout, uploadLayout;
    /**
     * Created when the field is initialised, so the instance registered in onCreate is the same
     * one onDestroy unregisters.
     */
    public BroadcastReceiver connectionStateReceiver = new StatusReceiver();
    /**
     * Stays null until the traffic setup runs, either in onCreate or after the permission grant;
     * onDestroy uses null to skip unregistering and unbinding.
     */
    public BroadcastReceiver trafficReceiver;
    public String regionName;
    /**
     * Static list reloaded from ServerDatabase in onCreate and on each home-list tap; its size
     * decides whether CountryActivity opens.
     */
    public static List<ServerInfo> servers;
    /**
     * Static list parsed from the countries.json asset in onCreate; it is null if that read fails.
     */
    public static List<AppSession> countries;
    public RelativeLayout connectLayout;
    public RelativeLayout disconnectLayout;
    /**
     * Built once in onCreate and reused by onBackPressed, which only shows it when it is not
     * already showing.
     */
    public Dialog exitDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        Log.d("event---", "act_main");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("act_main", new Bundle());
        AppOpenManagerNew.skipAppOpenAd = true;
        InterstitialAdManager.showOrLoad(this);
        // Constructs an app-open manager only while the static INSTANCE is null, using the
        // application context rather than this activity.
        if (AppOpenManagerNew.INSTANCE == null) {
            new AppOpenManagerNew(App.context);
        }
        FacebookBannerHelper.loadFacebookBanner(
                MainDrawerActivity.this,
                findViewById(R.id.google_native_banner),
                findViewById(R.id.fb_native_banner),
                findViewById(R.id.my_app_native_banner),
                findViewById(R.id.native_banner_lyt_hide_show)
        );

        // The exit dialog is built ahead of time and is not cancelable, so only its Yes, Rate and
        // No buttons close it; the transparent window background lets the layout's own shape show.
        exitDialog = new Dialog(this, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        exitDialog.setContentView(inflater.inflate(R.layout.dialog_exit, null));
        exitDialog.setCancelable(false);
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout myAppsLayout = exitDialog.findViewById(R.id.ll_my_apps);
        LinearLayout adsLayout = exitDialog.findViewById(R.id.ll_ads);
        // Gives initial focus to the my-apps section instead of the ads container.
        myAppsLayout.requestFocus();
        adsLayout.setFocusable(false);

        RelativeLayout yesBtn = exitDialog.findViewById(R.id.tvDialogYes);
        RelativeLayout rateBtn = exitDialog.findViewById(R.id.tvDialogRate);
        RelativeLayout noBtn = exitDialog.findViewById(R.id.tvDialogNo);
        yesBtn.setOnClickListener(new ExitConfirmClickListener(MainDrawerActivity.this));
        rateBtn.setOnClickListener(new RateClickListener(MainDrawerActivity.this));
        noBtn.setOnClickListener(new CancelDialogClickListener(MainDrawerActivity.this));

        NativeAdHelper.loadFacebookNative(
                MainDrawerActivity.this,
                exitDialog.findViewById(R.id.google_native),
                exitDialog.findViewById(R.id.fb_native),
                exitDialog.findViewById(R.id.my_app_native),
                exitDialog.findViewById(R.id.native_space_for_ads),
                exitDialog.findViewById(R.id.native_lyt_hide_show)
        );
        LinearLayout linearLayoutForNoDataFound = exitDialog.findViewById(R.id.linear_layout_no_data_found);
        LinearLayout mainLayoutRecView = exitDialog.findViewById(R.id.linear_layout_rec_view);
        RecyclerView recyclerView = exitDialog.findViewById(R.id.rec_view_more_apps);
        // Lays out the more-apps items in a grid three columns wide.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<MyMoreAppsData.AppsData> arrData = AppConfig.moreApps;
        // A null or empty list shows the "no data" layout instead of the grid; an adapter is
        // attached only when there is at least one item.
        if (arrData == null || arrData.size() == 0) {
            mainLayoutRecView.setVisibility(View.GONE);
            linearLayoutForNoDataFound.setVisibility(View.VISIBLE);
        } else {
            linearLayoutForNoDataFound.setVisibility(View.GONE);
            mainLayoutRecView.setVisibility(View.VISIBLE);
            MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(this, AppConfig.moreApps, new MoreAppsItemListener(MainDrawerActivity.this));
            recyclerView.setAdapter(moreAppsAdapter);
        }


        OpenVPNService.E = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        setTitle("");

        navigationView.setNavigationItemSelectedListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        /* change fgcolor for nav_apps menu item */
        MenuItem nav_apps = (MenuItem) navigationView.getMenu().findItem(R.id.nav_apps);
        SpannableString spannableString = new SpannableString(nav_apps.getTitle());
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a theme reference is followed to its final value, so
        // typedValue.data holds the colour int used for the span.
        getTheme().resolveAttribute(R.attr.textcolor, typedValue, true);
        int textcolor = typedValue.data;
        // The span covers the whole title, from index 0 to its length, so the nav_apps item is
        // drawn entirely in the theme's text colour.
        spannableString.setSpan(new ForegroundColorSpan(textcolor),
                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nav_apps.setTitle(spannableString);
        {
            // Registered with the local manager, so only in-app broadcasts with action
            // "connectionState" reach StatusReceiver; onDestroy unregisters it from the same
            // manager.
            LocalBroadcastManager lb = (LocalBroadcastManager) LocalBroadcastManager
                    .getInstance(this);
            lb.registerReceiver(connectionStateReceiver, new IntentFilter("connectionState"));
        }
        connectLayout = findViewById(R.id.rlRndConnect);
        disconnectLayout = findViewById(R.id.rlDisConnect);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_dw_byt);
        uploadLayout = (LinearLayout) findViewById(R.id.ll_up_byt);
        // A missing animation resource is logged, and the button then works without the flashing
        // effect; the disconnect image below is handled the same way.
        try {
            ImageView iv_con_anim = (ImageView) findViewById(R.id.iv_con_ani);
            Animation rotation_connect = AnimationUtils.loadAnimation(this, R.anim.flash_leave_now);
            iv_con_anim.setAnimation(rotation_connect);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            ImageView iv_con_anim = (ImageView) findViewById(R.id.iv_dis_ani);
            Animation rotation_connect = AnimationUtils.loadAnimation(this, R.anim.flash_leave_now);
            iv_con_anim.setAnimation(rotation_connect);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        flagImage = (ImageView) findViewById(R.id.img_flag);
        statusText = (TextView) findViewById(R.id.titlee);
        durationText = (TextView) findViewById(R.id.durationTv);
        byteInText = (TextView) findViewById(R.id.byteInTv);
        byteOutText = (TextView) findViewById(R.id.byteOutTv);
        countryNameText = (TextView) findViewById(R.id.first_country_name);
        homeList = (LinearLayout) findViewById(R.id.home_list);
        // Loads the server list at startup; any exception is logged and the static servers field
        // keeps whatever value it already held.
        try {
            servers = ServerDatabase.instance.loadServers();
            SQLiteDatabase db = ServerDatabase.instance.getWritableDatabase();
            db.compileStatement("SELECT COUNT(*) FROM servers").simpleQueryForLong();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // When offline, the toast is shown but the handler goes on. The list is reloaded, and
        // CountryActivity opens if it has servers. For example, offline with 5 stored servers
        // shows the toast and still opens the list; offline with 0 shows both the offline and the
        // "No Data Found" toasts.
        homeList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!AppConfig.isOnline(MainDrawerActivity.this)) {
                    Toast.makeText(MainDrawerActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
                servers = ServerDatabase.instance.loadServers();
                SQLiteDatabase db = ServerDatabase.instance.getWritableDatabase();
                db.compileStatement("SELECT COUNT(*) FROM servers").simpleQueryForLong();
                db.close();
                if (servers.size() > 0) {
                    Intent countActivity = new Intent(MainDrawerActivity.this, CountryActivity.class);
                    startActivity(countActivity);
                } else if (AppConfig.isOnline(MainDrawerActivity.this)) {
                    Toast.makeText(MainDrawerActivity.this, "Please Wait While Getting Server List", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainDrawerActivity.this, "No Data Found Please Connect Internet...", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Starts a connection only when online and AppState has a selected server; otherwise a
        // toast explains what is missing.
        connectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppConfig.isOnline(MainDrawerActivity.this)) {

                    ServerInfo server = null;
                    server = AppState.getSelectedServer();
                    if(server != null) {
                        for (AppSession country: countries) {
                            // the result of this comparison is not used
                            server.countryCode.equals(null);
                        }
                        Intent connectionServerIntent = new Intent(MainDrawerActivity.this, ConnectionServerActivity.class);
                        // The server travels under ServerInfo's canonical class name as the key,
                        // together with its country code and flags for fast and automatic
                        // connection.
                        connectionServerIntent.putExtra(ServerInfo.class.getCanonicalName(), server);
                        connectionServerIntent.putExtra("country", server.countryCode);
                        connectionServerIntent.putExtra("fastConnection", true);
                        connectionServerIntent.putExtra("autoConnection", true);
                        Bundle bundle = new Bundle();
                        // Zero coordinates are sent in a separate bundle merged into the same
                        // intent.
                        bundle.putDouble("latitude", 0);
                        bundle.putDouble("longitude", 0);
                        connectionServerIntent.putExtras(bundle);
                        (MainDrawerActivity.this).startActivity(connectionServerIntent);
                        // The layout switches to the disconnect state as soon as
                        // ConnectionServerActivity is started, before any connection result is
                        // known.
                        connectLayout.setVisibility(View.INVISIBLE);
                        disconnectLayout.setVisibility(View.VISIBLE);
                        statusText.setText("TAP TO DISCONNECT");
                    }
                    else {
                        // Connectivity is checked again here, and the message shown depends on the
                        // result at this moment.
                        if (AppConfig.isOnline(MainDrawerActivity.this)) {
                            Toast.makeText(MainDrawerActivity.this, "Please Wait While Getting Server List", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainDrawerActivity.this, "No Data Found Please Connect Internet...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Toast.makeText(MainDrawerActivity.this, "Connect to the Internet and try again", Toast.LENGTH_SHORT).show();
                }


            }
        });

        Gson gson = new Gson();
        List<AppSession> data = null;

        // Reads the whole asset into a buffer sized by available(), decodes it as UTF-8, and
        // parses it with Gson; the TypeToken supplies the generic ArrayList<AppSession> type,
        // which erasure would otherwise lose.
        try {
            InputStream stream = getAssets().open("countries.json");
            int size = stream.available();

            byte[] buffer = new byte[size];

            stream.read(buffer);
            stream.close();

            String json = new String(buffer, "UTF-8");
            Type type = new TypeToken<ArrayList<AppSession>>() {
            }.getType();
            data = gson.fromJson(json, type);

        } catch (IOException e) {
            e.printStackTrace();
        }


        // On an IOException, data stays null, so countries becomes null and countryNames is left
        // unchanged. Otherwise each code maps to its name, and a repeated code keeps the later
        // entry.
        countries = data;
        if (data != null) for (AppSession c : data) AppState.countryNames.put(c.code, c.name);


        // Does nothing unless isVpnConnected is true; it then asks for confirmation in a dialog
        // whose No button only dismisses it.
        disconnectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isVpnConnected()) {

                    Dialog sureBackDialog = new Dialog(MainDrawerActivity.this, R.style.AppTheme);
                    sureBackDialog.setContentView(LayoutInflater.from(MainDrawerActivity.this).inflate(R.layout.dialog_sure_back, null));
                    sureBackDialog.setCancelable(false);
                    sureBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    sureBackDialog.findViewById(R.id.tvDialogNo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (sureBackDialog != null && sureBackDialog.isShowing()) {
                                sureBackDialog.dismiss();
                            }

                        }
                    });
                    // The Yes path dismisses the dialog, logs the event, requests the
                    // interstitial, and shows a progress dialog for 1500 ms before tearing down
                    // the session on the main thread.
                    sureBackDialog.findViewById(R.id.tvDialogYes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (sureBackDialog != null && sureBackDialog.isShowing()) {
                                sureBackDialog.dismiss();
                            }

                            Log.d("event---", "vpn_disconnected");
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MainDrawerActivity.this);
                            firebaseAnalytics.logEvent("vpn_disconnected", new Bundle());

                            InterstitialAdManager.showOrLoad(MainDrawerActivity.this);
                            final ProgressDialog progressDialog = ProgressDialog.show(MainDrawerActivity.this, "Ads is Loading", "Please wait...", true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Reads AppState.currentServer before
                                    // ConnectionCleaner.clearSession runs further down. The map
                                    // name wins and the server's own countryName is the fallback;
                                    // for example, a code present in countryNames shows the mapped
                                    // name, and an unknown code shows the server's name.
                                    AppConfig.countryDisplayName = AppState.countryNames.get(AppState.currentServer.countryCode) != null ? AppState.countryNames.get(AppState.currentServer.countryCode) : AppState.currentServer.countryName;
                                    // Lower-cased to match drawable resource names, for example
                                    // "JP" becomes "jp", which showDialog then resolves.
                                    AppConfig.flagName = AppState.currentServer.countryCode.toLowerCase();
                                    // Shows the connection report built from the AppConfig fields
                                    // set just above and by updateTraffic.
                                    MainDrawerActivity.this.showDialog(MainDrawerActivity.countries);
                                    ConnectionCleaner.clearSession(MainDrawerActivity.this);
                                    // Both the bound service and its q field may be null, so each
                                    // is checked before setShown(false).
                                    if(vpnService != null){
                                        if(vpnService.q != null){
                                            vpnService.q.setShown(false);
                                        }
                                    }
                                    // The final state after the disconnect is: disconnect layout
                                    // GONE, connect layout visible, traffic rows invisible, the
                                    // default flag shown, and "Not Connected" as the duration
                                    // text.
                                    connectLayout.setVisibility(View.VISIBLE);
                                    disconnectLayout.setVisibility(View.INVISIBLE);
                                    statusText.setText("TAP TO CONNECT");
                                    countryNameText.setText("Select Other Country");
                                    flagImage.setImageResource(R.drawable.jp);
                                    Toast.makeText(MainDrawerActivity.this, "VPN Disconnected", Toast.LENGTH_SHORT).show();
                                    disconnectLayout.setVisibility(View.GONE);
                                    connectLayout.setVisibility(View.VISIBLE);
                                    downloadLayout.setVisibility(View.INVISIBLE);
                                    uploadLayout.setVisibility(View.INVISIBLE);
                                    durationText.setText("Not Connected");
                                }
                            }, 1500);


                        }
                    });
                    // The guard prevents a second show() on a dialog that is already on screen.
                    if (!sureBackDialog.isShowing())
                        sureBackDialog.show();
                }

            }
        });

        // From API 23 on, location is a runtime permission, and a non-zero result means it is not
        // yet granted (PERMISSION_GRANTED is 0). Request code 1 is matched in
        // onRequestPermissionsResult, which then does the setup skipped here.
        if (Build.VERSION.SDK_INT >= 23) {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                // With the permission held, the activity registers the traffic receiver and binds
                // to and starts the service straight away.
                trafficReceiver = new BroadcastReceiver() {
                    public void onReceive(Context context, Intent intent) {
                        updateTraffic(intent);
                    }
                };
                registerReceiver(trafficReceiver, new IntentFilter("traffic_action"));
                Intent intent = new Intent(this, OpenVPNService.class);
                intent.setAction("de.blinkt.openvpn.START_SERVICE");
                // BIND_AUTO_CREATE creates the service if needed and delivers its binder to
                // serviceConnection; startService also keeps it in the started state apart from
                // this binding.
                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                startService(intent);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the same setup runs
            // without asking.
            trafficReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    updateTraffic(intent);
                }
            };
            registerReceiver(trafficReceiver, new IntentFilter("traffic_action"));
            Intent intent = new Intent(MainDrawerActivity.this, OpenVPNService.class);
            intent.setAction("de.blinkt.openvpn.START_SERVICE");
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            startService(intent);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only nav_apps and nav_my_ip open a screen; any other item just closes the drawer, and
        // returning true marks the item as selected.
        if (item.getItemId() == R.id.nav_apps) {
            startActivity(new Intent(this, AppMoreActivity.class));
        } else if (item.getItemId() == R.id.nav_my_ip) {
            startActivity(new Intent(this, MyIpActivity.class));
        }
        drawerLayout.closeDrawers();
        return true;
    }

    public void onResume() {
        super.onResume();

        // Rebuilds the screen from the current connection state on every resume, because the VPN
        // may have connected or dropped while the activity was away.
        OpenVPNService.E = true;
        if (isVpnConnected()) {
            disconnectLayout.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            // The label uses the name from countryNames when the code is mapped and the server's
            // countryName otherwise. The region is appended after a hyphen when present, for
            // example "Japan-Tokyo"; without one, only the country shows.
            String countryName = AppState.countryNames.get(AppState.currentServer.countryCode) != null ? AppState.countryNames.get(AppState.currentServer.countryCode) : AppState.currentServer.countryName;
            if(AppState.currentServer.regionName != null) {
                regionName = AppState.currentServer.regionName;
                countryNameText.setText(countryName + "-" + regionName);
            }
            else{
                regionName = "";
                countryNameText.setText(countryName + regionName);
            }
            try {
                String flagName = AppState.currentServer.countryCode.toLowerCase();
                // "do" is a Java keyword and cannot be an Android resource name, so that code is
                // looked up as the "dom" drawable.
                if (flagName.equals("do")) {
                    flagName = "dom";
                }
                // The flag is looked up by name at runtime; an exception during the lookup is
                // logged, and the previous image is kept.
                flagImage.setImageResource(getResources().getIdentifier(flagName, "drawable", getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A failure while refreshing the traffic figures is logged instead of stopping the
                // rest of onResume.
                TrafficStats.refresh(MainDrawerActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When disconnected, the activity resets every label and the flag to the not-connected
            // defaults, matching the state the disconnect handler leaves.
            disconnectLayout.setVisibility(View.GONE);
            connectLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.INVISIBLE);
            uploadLayout.setVisibility(View.INVISIBLE);
            durationText.setText("Not Connected");
            statusText.setText("TAP TO CONNECT");
            countryNameText.setText("Select Other Country");
            flagImage.setImageResource(R.drawable.jp);
        }
    }

    public void onPause() {
        super.onPause();

        // Cleared whenever the activity leaves the foreground; onResume and onCreate set it back
        // to true.
        OpenVPNService.E = false;
    }

    public void onStop() {
        super.onStop();

        OpenVPNService.E = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The local receiver is registered unconditionally in onCreate, so it is unregistered
        // unconditionally here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionStateReceiver);
        // The traffic receiver and the service binding are set up together, once permission is held.
        if (trafficReceiver != null) {
            unregisterReceiver(trafficReceiver);
            unbindService(serviceConnection);
        }
    }

    /** The location permission asked for in onCreate: once granted, what onCreate skipped is set up. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty if the request was interrupted, and only index 0 is checked
        // because a single permission is requested under code 1.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The same steps as the granted branch of onCreate: the traffic receiver, then the
            // bind and the start of OpenVPNService.
            trafficReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    updateTraffic(intent);
                }
            };
            registerReceiver(trafficReceiver, new IntentFilter("traffic_action"));
            Intent intent = new Intent(this, OpenVPNService.class);
            intent.setAction("de.blinkt.openvpn.START_SERVICE");
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            startService(intent);
        }
    }

    /**
     * A connection only counts when a current server is set and VpnStatusHelper reports that it is
     * running. With no current server, this always returns false.
     */
    public static boolean isVpnConnected() {
        // Any running state is reported by VpnStatusHelper; AppState only has to hold a current
        // server.
        if (AppState.currentServer != null && AppState.currentServer.hostName.equals(AppState.currentServer.hostName))
            return VpnStatusHelper.isRunning();
        return false;
    }

    /**
     * Stores the formatted totals in static AppConfig fields only while connected, so after a
     * disconnect they keep the last values received and showDialog can display them. Both totals
     * use the traffic_in1 format, filled from the "download_all" and "upload_all" extras.
     */
    public void updateTraffic(Intent intent) {
        if (isVpnConnected()) {
            AppConfig.downloadTraffic = String.format(getResources().getString(R.string.traffic_in1), intent.getStringExtra("download_all"));
            AppConfig.uploadTraffic = String.format(getResources().getString(R.string.traffic_in1), intent.getStringExtra("upload_all"));
        }
    }

    /**
     * Builds a one-off report dialog from AppConfig.flagName, countryDisplayName, downloadTraffic
     * and uploadTraffic, so those fields must be set before it is called, as the disconnect
     * handler does. Touching outside the dialog or tapping rl_close closes it.
     */
    public void showDialog(List<AppSession> datass) {
        Log.i("fi----","dialog_connection_report");
        Dialog dialog = new Dialog(MainDrawerActivity.this, R.style.AppTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_connection_report);
        dialog.setCanceledOnTouchOutside(true);

        ImageView flag_select_country = dialog.findViewById(R.id.upload_image);
        TextView name_connection = dialog.findViewById(R.id.name_connection);
        final TextView downbyte_connection = dialog.findViewById(R.id.download_connection);
        final TextView upbyte_connection = dialog.findViewById(R.id.upload_connection);
        RelativeLayout rl_close = dialog.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new DismissDialogClickListener(MainDrawerActivity.this, dialog));
        // Applies the same "do" to "dom" mapping as onResume, writing the result back into
        // AppConfig.flagName.
        if (AppConfig.flagName.equals("do")) {
            AppConfig.flagName = "dom";
        }

        int getresID = getResources().getIdentifier(AppConfig.flagName, "drawable", (MainDrawerActivity.this).getPackageName());
        flag_select_country.setImageResource(getresID);
        name_connection.setText("" + AppConfig.countryDisplayName);

        // An empty stored total, meaning no traffic was recorded, is shown as "No Data" instead of
        // a blank label.
        if (AppConfig.downloadTraffic.equals("")) {
            downbyte_connection.setText("No Data");
        } else {
            downbyte_connection.setText("" + AppConfig.downloadTraffic);
        }
        if (AppConfig.uploadTraffic.equals("")) {
            upbyte_connection.setText("No Data");
        } else {
            upbyte_connection.setText("" + AppConfig.uploadTraffic);
        }

        dialog.show();

    }

    /**
     * Casts the binder to OpenVPNService.LocalBinder, which works because the service is bound
     * within the same process. The service is kept in the static vpnService and cleared when the
     * connection is lost.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            vpnService = ((OpenVPNService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    public void onBackPressed() {

        Log.d("event---", "act_main_onbackpress");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("act_main_onbackpress", new Bundle());


        // With an interstitial already loaded, the activity requests the ad and posts the exit
        // dialog 1000 ms later. With none loaded, the dialog shows at once, and in both cases the
        // isShowing check keeps it from being shown twice.
        if (InterstitialAdManager.interstitialAd != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (exitDialog != null && !exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                }
            }, 1000);

            InterstitialAdManager.showOrLoad(this);
        } else {
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }

    /**
     * An inner class, so onReceive can write straight into this activity's text views; it is
     * registered for local "connectionState" broadcasts in onCreate.
     */
    public final class StatusReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");
                // Missing extras get defaults: "00:00:00" for duration, "0" for the last packet,
                // and a single space for the byte counts, so the views are never given null.
                if (duration == null) {
                    duration = "00:00:00";
                }
                if (lastPacketReceive == null) {
                    lastPacketReceive = "0";
                }
                if (byteIn == null) {
                    byteIn = " ";
                }
                if (byteOut == null) {
                    byteOut = " ";
                }
                // lastPacketReceive is only logged here and is not shown on screen.
                Log.e(" jk ", "onReceive: " + duration);
                Log.e(" jk ", "onReceive2: " + lastPacketReceive);
                Log.e(" jk ", "onReceive3: " + byteIn);
                Log.e(" jk ", "onReceive4: " + byteOut);

                // Any exception while updating the views is caught and logged, so a bad broadcast
                // cannot crash the receiver.
                durationText.setText(duration);
                byteInText.setText(byteIn);
                byteOutText.setText(byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
