/*
 * Lets the user pick a VPN server from a list of countries and connects to it through the OpenVPN
 * service, then closes once the connection is reported. Choosing a server goes through
 * connectToServer, which shows a blocking progress dialog, starts a 15-second timer that closes
 * the screen, and calls startVpn. startVpn decodes and parses the server's configuration into a
 * profile, starts a background switch task, and asks for VPN permission; both permission paths end
 * in onActivityResult, which starts the profile's service intent. Status broadcasts arrive in
 * onVpnStatus, which sets the shared connected flag that the switch task reads when its wait ends.
 * AppState.currentServer is shared app-wide and is set here on connect and cleared when no VPN
 * process is left.
 */
package com.sellanor.vpnmasterpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.ads2.FacebookBannerHelper;
import app.ads2.NativeAdHelper;
import app.server.AppConfig;
import app.server.AppPrefs;
import app.server.ServerInfo;
import app.listeners.AppState;
import app.listeners.CountryConnectClickListener;
import app.listeners.CountryDisconnectListener;
import app.listeners.CountryReconnectListener;
import app.listeners.CountryRowClickListener;
import app.listeners.ServerBindRunnable;
import app.listeners.ServerCheckedChangeListener;
import app.listeners.ServerDatabase;
import app.listeners.ServerSelectClickListener;
import app.tasks.TaskDispatcher;
import app.tasks.core.vpn.ConfigParser;
import app.tasks.core.vpn.ProfileManager;
import app.tasks.core.vpn.VpnStatusHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sellanor.vpnmasterpro.R;

import de.blinkt.openvpn.core.OpenVPNService;

import in.codeshuffle.typewriterview.TypeWriterView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountryActivity extends AppCompatActivity{

    /**
     * Profile parsed by startVpn; onActivityResult builds the service start intent from it, so it
     * must be set before request code 70 is handled.
     */
    public TaskDispatcher vpnProfile;
    /**
     * Server chosen in connectToServer; startVpn reads its Base64 configuration and the switch
     * task marks its host as failed on timeout.
     */
    public ServerInfo server;
    /**
     * Set to true only by a LEVEL_CONNECTED status broadcast and back to false when no VPN process
     * remains; the switch task checks it after its wait.
     */
    public boolean connected;
    public ProgressDialog progressDialog;
    /**
     * Static, so it outlives this activity; serviceConnection sets it on bind and clears it when
     * the service disconnects.
     */
    public static OpenVPNService vpnService;
    /**
     * When true, a timed-out connection moves straight to the next server instead of asking the
     * user.
     */
    public boolean fastConnection;
    /**
     * Created anew by each connectToServer call; its onFinish closes the screen 15 seconds after
     * the connection attempt starts.
     */
    public CountDownTimer countDownTimer = null;
    public RecyclerView recyclerView;
    public List<ServerInfo> cities;

    public Dialog waitDialog;
    public Dialog connectionDialog;
    public TypeWriterView waitTypeWriterView;
    /**
     * Registered in onCreate for the OpenVPN status action and passes each broadcast to
     * onVpnStatus.
     */
    public BroadcastReceiver statusReceiver;


    /**
     * Latest switch task started by startVpn; onVpnStatus cancels it once no VPN process is left.
     */
    public ServerSwitchTask switchTask;

    // Keeps a reference to the running OpenVPN service while bound
    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            vpnService = (((OpenVPNService.LocalBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            vpnService = null;
        }
    };

    /**
     * Reports false when the app has no current server; otherwise the answer comes from
     * VpnStatusHelper.isRunning().
     */
    public static boolean isVpnRunning()
    {
        if (AppState.currentServer == null)
            return false;
        if (AppState.currentServer.hostName.equals(AppState.currentServer.hostName))
        {
            return VpnStatusHelper.isRunning();
        }
        return false;
    }

    /**
     * Parsing and registration happen first so a bad configuration stops here with a toast and
     * nothing else starts. On success the switch-task timer starts, the server becomes the
     * app-wide current one, and the VPN permission check decides whether the system permission
     * screen is shown or the service is started at once.
     */
    public static void startVpn(CountryActivity activity)
    {
        boolean loaded;
        try {
            // Server configuration is stored as Base64 text; a malformed string throws here and is
            // caught by the outer handler, leaving loaded false.
            byte[] data = Base64.decode(activity.server.configData, Base64.DEFAULT);
            ConfigParser parser = new ConfigParser();
            try {
                parser.parse(new InputStreamReader(new ByteArrayInputStream(data)));
                activity.vpnProfile = parser.convertProfile();
                activity.vpnProfile.name = activity.server.countryName;
                // DNS is overridden with two fixed resolver addresses instead of whatever the
                // parsed configuration supplies.
                activity.vpnProfile.overrideDns = true;
                activity.vpnProfile.dns1 = "198.101.242.72";
                activity.vpnProfile.dns2 = "23.253.163.53";
                // Registering under the UUID string lets the profile manager find this profile by
                // its key later.
                ProfileManager.getInstance(activity).profiles.put(activity.vpnProfile.uuid.toString(), activity.vpnProfile);
                loaded = true;
            } catch (ConfigParser.ParseError | IOException e) {
                e.printStackTrace();
                loaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loaded = false;
        }
        if (loaded) {
            activity.switchTask = activity.new ServerSwitchTask();
            activity.switchTask.execute();
            AppState.currentServer = activity.server;
            // A non-null intent means the user still has to grant the VPN permission
            Intent intent = VpnService.prepare(activity);
            if (intent != null) {
                VpnStatusHelper.updateState("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                        VpnStatusHelper.VpnState.LEVEL_WAITING_FOR_USER_INPUT);
                try {
                    // Request code 70 routes the user's answer to onActivityResult; if the user
                    // declines, the result is not RESULT_OK and no service intent is sent.
                    activity.startActivityForResult(intent, 70);
                } catch (ActivityNotFoundException e) {
                    VpnStatusHelper.logError(R.string.no_vpn_support_image);
                }
            } else {
                Intent serviceIntent = new Intent(activity, OpenVPNService.class);
                serviceIntent.setAction("de.blinkt.openvpn.START_SERVICE");
                activity.bindService(serviceIntent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
                activity.startService(serviceIntent);
                // Calling onActivityResult directly with code 70 and RESULT_OK makes this path
                // reach the same start step as a granted permission.
                activity.onActivityResult(70, Activity.RESULT_OK, null);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.server_error_loading_profile), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one row per entry in MainDrawerActivity.servers, showing the country name and flag;
     * row clicks are handled by CountryRowClickListener.
     */
    public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

        /**
         * Reused for each bound row, so it only holds the name of the row bound last.
         */
        public String country_name;
        public CountryActivity countryActivity = CountryActivity.this;

        @Override
        public CountryAdapter.CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CountryAdapter.CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jk_country_lay, null));
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, final int position) {


            // Online shows the slide icon and hides reload; offline does the reverse, and the
            // reload icon gets its own click listener.
            if (AppConfig.isOnline(CountryActivity.this)) {
                holder.slideButton.setVisibility(View.VISIBLE);
                holder.reloadButton.setVisibility(View.INVISIBLE);
            } else {
                holder.slideButton.setVisibility(View.INVISIBLE);
                holder.reloadButton.setVisibility(View.VISIBLE);
            }

            holder.reloadButton.setOnClickListener(new CountryConnectClickListener(this, holder));

            ServerInfo server = MainDrawerActivity.servers.get(position);
            if (server != null){
                // A name from AppState.countryNames for the country code wins; the server's own
                // countryName is only the fallback.
                if (AppState.countryNames.get(server.countryCode) != null) {
                    country_name = AppState.countryNames.get(server.countryCode);
                } else {
                    country_name = server.countryName;
                }
                Log.e("hhh", new StringBuilder("------- contry_name --------").append(country_name).toString());
                holder.countryNameView.setText(country_name);
                try {
                    // Flag drawables are named after the lower-case country code, so a code such
                    // as "FR" looks up the drawable "fr".
                    String mDrawableName = server.countryCode.toLowerCase();
                    // "do" is a reserved word in Java and cannot be a resource name, so the
                    // drawable for that code is stored as "dom".
                    if (mDrawableName != null && mDrawableName.equals("do"))
                        mDrawableName = "dom";
                    // getIdentifier returns 0 when no drawable has that name; any exception during
                    // the lookup is only logged, leaving the previous image.
                    @SuppressLint("DiscouragedApi") int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                    holder.flagView.setImageResource(resID);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            holder.homeList.setOnClickListener(new CountryRowClickListener(this, holder, position));


        }

        @Override
        public int getItemCount() {
            return MainDrawerActivity.servers.size();
        }

        public class CountryViewHolder extends RecyclerView.ViewHolder {
            public final ImageView reloadButton, slideButton;
            public final TextView countryNameView;
            public final CircularImageView flagView;
            /**
             * Each country row carries its own nested list with a vertical layout manager, set in
             * the constructor below.
             */
            public final RecyclerView cityRecyclerView;
            public final LinearLayout homeList,cityListLayout;

            public CountryViewHolder(View itemView) {
                super(itemView);
                reloadButton = itemView.findViewById(R.id.iv_reload);
                slideButton = itemView.findViewById(R.id.iv_slide);
                flagView = itemView.findViewById(R.id.img_flag);
                homeList = itemView.findViewById(R.id.home_list);
                countryNameView = itemView.findViewById(R.id.first_country_name);
                cityListLayout = itemView.findViewById(R.id.ll_city_list);
                cityRecyclerView = itemView.findViewById(R.id.rv_city_list);
                cityRecyclerView.setLayoutManager(new LinearLayoutManager(CountryActivity.this));
            }
        }
    }

    /**
     * Lists the servers passed in for one country; row content is filled by ServerBindRunnable and
     * selection is handled by the click and checked-change listeners.
     */
    public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
        /**
         * -1 means no row is selected yet.
         */
        public int selectedPosition = -1;
        public CountryActivity countryActivity = CountryActivity.this;
        public final List<ServerInfo> cities;

        public CityAdapter(List<ServerInfo> liCountries) {
            this.cities = liCountries;
        }

        @Override
        public CityAdapter.CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CityAdapter.CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jk_city_lay, null));
        }

        @Override
        public void onBindViewHolder(CityAdapter.CityViewHolder holder, final int position) {

            // onBindViewHolder runs on the UI thread, where runOnUiThread executes the runnable at
            // once, so the row is filled before the listeners below are attached.
            runOnUiThread(new ServerBindRunnable(this, holder, position));

            holder.cityList.setOnClickListener(new ServerSelectClickListener(this, position));

            holder.selectedRadio.setOnCheckedChangeListener(new ServerCheckedChangeListener(this, position));

        }
        @Override
        public int getItemCount() {
            return cities.size();
        }
        public class CityViewHolder extends RecyclerView.ViewHolder {
            public final TextView countryNameView, countryIpView;
            public final RadioButton selectedRadio;
            public final LinearLayout cityList;

            public CityViewHolder(View itemView) {
                super(itemView);
                cityList = itemView.findViewById(R.id.city_list);
                countryNameView = itemView.findViewById(R.id.first_country_name);
                countryIpView = itemView.findViewById(R.id.first_country_ip);
                selectedRadio = itemView.findViewById(R.id.rb_selected);
            }
        }
    }

    /**
     * Builds two full-screen, non-cancelable dialogs: the connection dialog with a native ad and
     * typed "Please Wait.." text is shown now, and the wait dialog is only prepared for the cancel
     * action.
     */
    public void showConnectingDialog() {


        connectionDialog = new Dialog(this, R.style.AppThemeexit);
        connectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        connectionDialog.setContentView(R.layout.connection_diloag);
        connectionDialog.setCancelable(false);
        connectionDialog.show();

        NativeAdHelper.loadFacebookNative(this,
                connectionDialog.findViewById(R.id.google_native),
                connectionDialog.findViewById(R.id.fb_native),
                connectionDialog.findViewById(R.id.my_app_native),
                connectionDialog.findViewById(R.id.native_space_for_ads),
                connectionDialog.findViewById(R.id.native_lyt_hide_show));

        TypeWriterView typeWriterView = connectionDialog.findViewById(R.id.tv_type_writer);
        // With 800 ms between characters, the 13-character text takes about 10 seconds to finish
        // typing.
        typeWriterView.setDelay(800);
        typeWriterView.animateText("Please Wait..");

        waitDialog = new Dialog(this, R.style.AppTheme);
        waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waitDialog.setContentView(R.layout.dialog_please_wait);
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);
        waitTypeWriterView = waitDialog.findViewById(R.id.typeWriterView);


        // Tapping this text cancels: it shows the wait dialog, stops a running VPN, and 2.5
        // seconds later dismisses both dialogs and shows a toast.
        TextView canceled = connectionDialog.findViewById(R.id.connectedd);
        canceled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The showing check keeps repeated taps from restarting the animation or showing
                // the wait dialog twice.
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitTypeWriterView.setDelay(50);
                    waitTypeWriterView.animateText("Please Wait..");
                    waitDialog.show();
                }

                if (isVpnRunning()){
                    stopVpn();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (waitDialog!=null&&waitDialog.isShowing()){
                            waitDialog.dismiss();
                        }
                        Toast.makeText(CountryActivity.this, "Connection Canceled", Toast.LENGTH_SHORT).show();
                        connectionDialog.dismiss();
                    }
                },2500);
            }
        });
    }


    /**
     * Guards VpnState.valueOf, which throws IllegalArgumentException for any name that is not an
     * enum constant; null and unknown strings return false.
     */
    private static boolean isKnownVpnState(String status) {
        if (status == null)
            return false;
        for (VpnStatusHelper.VpnState state : VpnStatusHelper.VpnState.values()) {
            if (state.name().equals(status))
                return true;
        }
        return false;
    }

    /**
     * Reads two extras: "status" drives the connected state, and "detailstatus" equal to
     * "NOPROCESS" triggers a cleanup check.
     */
    public void onVpnStatus(Intent intent) {
        String status = intent.getStringExtra("status");
        // Status is only acted on while a current server exists and the name matches a known
        // VpnState constant.
        if (isVpnRunning() && isKnownVpnState(status)) {
            VpnStatusHelper.VpnState level = VpnStatusHelper.VpnState.valueOf(status);
            switch (level) {
                case LEVEL_CONNECTED:
                    connected=true;
                    // 100*1024*1024 is 104,857,600 bytes; once downloaded data reaches that and
                    // the rating flag is still true, the flag is set to false.
                    if (AppPrefs.getDownloadedData()>= 100*1024*1024 && AppPrefs.getPrefs().getBoolean("show_rating", true))
                        AppPrefs.getPrefs().edit().putBoolean("show_rating", false).apply();
                    // Message 1 makes messageHandler show the success toast, log the event,
                    // dismiss the connection dialog and close the screen.
                    messageHandler.sendEmptyMessage(1);
                    break;
                case LEVEL_NOTCONNECTED:
                    break;
                default:
                    break;
            }
        }
        String detailstatus = intent.getStringExtra("detailstatus");
        if ("NOPROCESS".equals(detailstatus)) {
            try {
                // Waits one second before checking again so the reported missing process is
                // confirmed before state is cleared.
                TimeUnit.SECONDS.sleep(1);
                if (!VpnStatusHelper.isRunning()) {
                    connected = false;
                    if (switchTask != null)
                        switchTask.cancel(false);
                    AppState.currentServer = null;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects every profile and then sets the service's management to not paused, but only
     * when a service is bound and has a management interface.
     */
    public void stopVpn() {
        ProfileManager.disconnectAll(CountryActivity.this);
        if (vpnService != null && vpnService.getManagement() != null)
            vpnService.getManagement().setPaused(false);
    }

    public void setCities(ArrayList<ServerInfo> cities) {
        this.cities = cities;
    }

    // Picks the server and connects the same way as choosing it in the list; no server leaves the screen.
    public void connectToServer(ServerInfo server, boolean fastConnection, boolean autoConnection) {
        if (server == null) {
            finish();
            return;
        }
        this.server = server;
        this.fastConnection = fastConnection;
        AppState.logEvent("detailsServer");
        showConnectingDialog();
        // Ticks do nothing; only the finish step matters. It closes the screen 15 seconds after
        // the attempt starts, whether or not connected.
        countDownTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (connectionDialog != null) {
                    connectionDialog.dismiss();
                }
                finish();
            }
        };
        countDownTimer.start();
        // The dialog and timer are set up before startVpn so the user sees progress even if the
        // profile fails to load.
        startVpn(this);
    }

    /**
     * Waits for the configured number of seconds in the background, then on the UI thread handles
     * a connection that still has not come up.
     */
    @SuppressLint("StaticFieldLeak")
    public class ServerSwitchTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids)
        {
            SharedPreferences pref = AppPrefs.getPrefs();
            /* Wait for the configured period */
            try
            {
                // Wait length comes from "automaticSwitchingSeconds", 40 seconds when unset; an
                // interrupt ends the wait early and is only logged.
                TimeUnit.SECONDS.sleep(pref.getInt("automaticSwitchingSeconds", 40));
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        public void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Nothing happens if a connection was reported during the wait.
            if (!connected) {
                // The host is recorded as failed before any switch, so nextServer can take it into
                // account.
                if (server != null)
                    ServerDatabase.instance.markFailed(server.hostName);
                /* Connection timeout (we're still not connected) */
                if (fastConnection) {
                    stopVpn();
                    connectToServer(ServerDatabase.instance.nextServer(), true, true);
                } else {
                    SharedPreferences pref = AppPrefs.getPrefs();
                    // The prompt only appears when "automaticSwitching" is true or unset; the
                    // choices are handled by CountryDisconnectListener and
                    // CountryReconnectListener.
                    if (pref.getBoolean("automaticSwitching", true)) {

                        AlertDialog.Builder dialog = new AlertDialog.Builder(CountryActivity.this);
                        dialog.setMessage(getString(R.string.try_another_server_text));
                        dialog.setPositiveButton(getString(R.string.try_another_server_ok),
                                new CountryDisconnectListener(CountryActivity.this));
                        dialog.setNegativeButton(getString(R.string.try_another_server_no),
                                new CountryReconnectListener(CountryActivity.this));
                        AlertDialog messageDialog = dialog.create();
                        messageDialog.show();
                    }
                }
            }
        }

    }


    /**
     * Code 70 is the VPN permission result, either from the system screen or called directly by
     * startVpn; it starts the service with the parsed profile's intent. Code 10001 is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 70)
            {
                // The intent is built and started from the base context rather than from the
                // activity itself.
                Context baseContext = getBaseContext();
                Intent startService = vpnProfile.buildIntent(baseContext);
                baseContext.startService(startService);
            } else if (requestCode == 10001) {
                Log.d("IAP", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial helper is called before finish, so the ad can appear as the screen
        // closes.
        InterstitialAdManager.showOrLoad(this);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        ImageView back =  findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FacebookBannerHelper.loadFacebookBanner(this,
                (FrameLayout)findViewById(R.id.google_native_banner),
                findViewById(R.id.fb_native_banner),
                findViewById(R.id.my_app_native_banner),
                findViewById(R.id.native_banner_lyt_hide_show));

        progressDialog = new ProgressDialog(CountryActivity.this);
        progressDialog.setMessage("Please Wait");
        // A current server left from earlier is cleared when no VPN is running, so isVpnRunning
        // reports false until a new connection starts.
        if(!VpnStatusHelper.isRunning()) {
            AppState.currentServer = null;
        }
        // Marks this screen as the active one in app-wide configuration.
        AppConfig.activeScreen = 1;

        // Intent extra "fastConnection" defaults to false, so switching to another server asks the
        // user unless the caller set it.
        fastConnection = getIntent().getBooleanExtra("fastConnection", false);
        recyclerView = findViewById(R.id.mRecView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onVpnStatus(intent);

            }
        };
        // Status broadcasts arrive on the main thread while this activity is alive and are passed
        // to onVpnStatus.
        registerReceiver(statusReceiver, new IntentFilter("de.blinkt.openvpn.VPN_STATUS"));
        // Replaces the static default handler with one tied to this activity, so message 1 from
        // onVpnStatus reaches this instance.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Clearing what inside the callback does not change the returned false, which
                    // lets the Handler's own handleMessage run as well.
                    msg.what = 0;
                    Toast.makeText(CountryActivity.this, "VPN Connected Successfully", Toast.LENGTH_SHORT).show();
                    Log.d("event---", "vpn_connected_success");
                    FirebaseAnalytics.getInstance(CountryActivity.this).logEvent("vpn_connected_success", new Bundle());
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                    }
                    finish();
                }
                return false;
            }
        });

        InterstitialAdManager.showOrLoad(this);

        Log.d("event---", "act_country");
        FirebaseAnalytics.getInstance(CountryActivity.this).logEvent("act_country", new Bundle());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is bound only when connecting found the VPN permission already held.
        try {
            // unbindService throws IllegalArgumentException when no binding exists; catching it
            // keeps onDestroy finishing normally.
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
            // A new adapter is set on each resume, so the online/offline icons and the server list
            // are rebuilt whenever the screen returns.
            CountryActivity.CountryAdapter countryAdapter = new CountryActivity.CountryAdapter();
            recyclerView.setAdapter(countryAdapter);
    }
    /**
     * Static default instance; onCreate replaces it with a handler that handles message 1 for the
     * current activity.
     */
    public static Handler messageHandler = new Handler();
}
