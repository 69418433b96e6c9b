/*
 * Shows the splash screen and, once both location permissions are granted, opens start_screen
 * after a delay. onCreate starts the work that runs in the background: the interstitial ad load,
 * analytics events, a Remote Config fetch, the app-data API call and the server download. It also
 * starts the logo and tagline animations. The permission path runs from onCreate or
 * onActivityResult into requestLocationPermission, then onRequestPermissionsResult, and ends in
 * startDelayedNavigation. Refusals lead to dialogs instead. onResume and onPause keep the shared
 * Timer and the tagline animation in step with the activity's visibility.
 */
package com.sellanor.vpnmasterpro.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.ads.InterstitialAdManager;
import app.server.AppConfig;
import app.server.ServerDownloadTask;
import app.listeners.AdShowTimerTask;
import app.listeners.ExitDialogCancelListener;
import app.listeners.MoreAppsCallback;
import app.listeners.RemoteConfigCompleteListener;
import app.vpn.common.listeners.SettingsDialogListener;
import app.listeners.SplashDialogOkListener;

import com.dd.CircularProgressButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sellanor.vpnmasterpro.AppOpenManagerNew;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.api.APIClient;
import com.sellanor.vpnmasterpro.api.ApiInterface;
import com.sellanor.vpnmasterpro.start_screen;

import in.codeshuffle.typewriterview.TypeWriterView;

import java.util.Timer;
import java.util.TimerTask;

public  class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_INT = 0;
    public CircularProgressButton circularButton;
    public Handler handler;
    public TimerTask timerTask;
    public Runnable delayRunnable;
    /**
     * Created when the activity is built, so the first onResume can cancel it before replacing it.
     */
    public Timer timer = new Timer();
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Left empty, so the back button cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Finishing the splash removes it from the back stack, so back from start_screen does not
     * return here.
     */
    public void navigateToStart() {
        Intent intent = new Intent(SplashActivity.this, start_screen.class);
        startActivity(intent);
        finish();
    }

    /**
     * Links the request made in requestLocationPermission to the check in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 1;

    /**
     * Returns true only when both coarse and fine location are granted; one of them alone is not
     * enough.
     */
    public final boolean hasLocationPermission() {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return coarseLocationPermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestLocationPermission() {
        // Neither rationale check changes the flow: both permissions are requested either way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // The user's answer arrives later in onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 101 recheck both permissions. If either is still missing, the
        // request runs again, so the splash stays open until both are granted.
        if (requestCode == 101) {
            if (hasLocationPermission()) {
                // Permissions are granted, continue with your application logic
                startDelayedNavigation();
            }else{
                requestLocationPermission();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        InterstitialAdManager.load(this);

        // A static flag that other classes can read while the splash is running; nothing here sets
        // it back.
        AppOpenManagerNew.isSplashActive = true;


        Log.d("event---", "act_splash");
        FirebaseAnalytics.getInstance(SplashActivity.this).logEvent("act_splash", new Bundle());

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);



        // Stores the display height in pixels in shared AppConfig state for use beyond this
        // activity.
        AppConfig.screenHeight =  outMetrics.heightPixels;

        Log.d("event---","load_remortconfig");
        FirebaseAnalytics.getInstance(SplashActivity.this).logEvent("load_remortconfig", new Bundle());

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Minimum fetch interval of zero seconds
        // Sets the minimum fetch interval to zero so every launch can fetch fresh remote values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The fetch runs asynchronously, and its result is handled by
        // RemoteConfigCompleteListener, not here; navigation does not wait for it.
        remoteConfig.fetch().addOnCompleteListener(this, new RemoteConfigCompleteListener(SplashActivity.this));
        //Api Call
        ApiInterface apiService = APIClient.getAppClient().create(ApiInterface.class);
        // The response goes to MoreAppsCallback, and the splash does not wait for this call
        // either.
        apiService.getAppData("Legend").enqueue(new MoreAppsCallback(SplashActivity.this));







        ImageView logo = findViewById(R.id.iv_logo);
        Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.flash_leave_now);
        logo.setAnimation(logoAnim);


        typeWriterView = (TypeWriterView)findViewById(R.id.typeWriterView);
        typeWriterView.setDelay(500);
        typeWriterView.animateText("Unlimited, Safe, and Fast");

        // A failure to start the server download is only logged, so the splash still goes on to
        // navigation.
        try {
            new ServerDownloadTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }



        circularButton =  findViewById(R.id.circularButton1);


        // The button click only writes to the log and has no effect on navigation.
        circularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(" jk ",":...........start..btnclick......... ");
            }
        });

        // Check if the permissions are already granted
        if (hasLocationPermission()) {
            startDelayedNavigation();
        }else{
            // Request the permissions
            requestLocationPermission();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        // Only grantResults[0] is checked. That is coarse location, the first entry in the
        // request, so fine location is not looked at here.
        if (requestCode == PERMISSION_CODE) {
            // Check if the permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                startDelayedNavigation();
            } else {
                // Permission was denied, show a message/alert to inform the user
                boolean coarseLocationShowRationaleDenied = shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean fineLocationShowRationaleDenied = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                // A rationale of true means the user refused but can still be asked. That case
                // gets a dialog that cannot be cancelled and whose OK goes to
                // SplashDialogOkListener. Otherwise the second dialog offers the settings screen
                // or the exit listener.
                if (coarseLocationShowRationaleDenied || fineLocationShowRationaleDenied) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                    alertDialogBuilder.setTitle("Required Permission");
                    alertDialogBuilder.setMessage("Give permission to access storage audio file");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", new SplashDialogOkListener(SplashActivity.this));
                    AlertDialog dialogPermission = alertDialogBuilder.create();
                    dialogPermission.setTitle("Required Permission");
                    dialogPermission.show();
                    // The first dialog sets no negative button, yet its colour is still set
                    // alongside the positive one.
                    dialogPermission.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_blue));
                    dialogPermission.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_blue));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permissions");
                    builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                    builder.setPositiveButton("Take Me To SETTINGS", new SettingsDialogListener(this));
                    builder.setNegativeButton("Cancle", new ExitDialogCancelListener(this));
                    AlertDialog dialogPermission = builder.create();
                    dialogPermission.show();
                    dialogPermission.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_blue));
                    dialogPermission.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_blue));

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // typeWriterView is assigned in onCreate, so it is not null here.
        typeWriterView.removeAnimation();
        if (handler != null) {
            // Removes only the latest pending navigation post, so a destroyed splash does not open
            // start_screen.
            handler.removeCallbacks(delayRunnable);
        }
        try {
            // Clears every notification this app has posted. Any exception is logged so that
            // teardown still finishes.
            NotificationManagerCompat.from(this).cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot schedule again, which is why onResume builds a new one.
        timer.cancel();
        timer.purge();
        typeWriterView.removeAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();


        Log.e("eeeeeeeeeeeeeeeeeeeee", "onResume:...................... " );
        // Cancelling first stops a timer left over from before, so two timers never run the ad
        // task together.
        timer.cancel();
        timer = new Timer();

        // The ad task is scheduled only when timerTask is already set. It is replaced with a new
        // AdShowTimerTask because a TimerTask can be scheduled only once. For example, the first
        // run comes 500 ms after resume and the next ones follow every 1000 ms.
        if(timerTask != null) {
            Log.e("tttttttttttttttt", "onResume ........timerstart...ads......" );
            Log.e(" jk ","timerstart.......ads..........");
            timerTask = new AdShowTimerTask(this);
            timer.schedule(timerTask, 500, 1000);

        }

        // Removing the animation before starting it again stops two typing runs from overlapping
        // after a pause.
        typeWriterView.removeAnimation();
        typeWriterView.animateText("Unlimited, Safe, and Fast");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the typing effect while the screen is hidden; onResume starts it again.
        typeWriterView.removeAnimation();
    }
    public TypeWriterView typeWriterView;


    /**
     * Each call creates a new Handler, and no earlier post is removed. Two calls therefore start
     * start_screen twice, and the post still fires if the activity is paused. onDestroy removes the
     * latest post, so a destroyed splash starts nothing.
     */
    public void startDelayedNavigation() {
        handler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                navigateToStart();
            }
        };
        // Five seconds pass before start_screen opens, which gives the ad load and the remote
        // fetches time to finish.
        handler.postDelayed(delayRunnable, 5000);
    }
}
