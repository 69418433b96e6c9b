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

import androidx.appcompat.app.AlertController;

import app.ads.InterstitialAdManager;
import app.vpn.common.config.AppConfig;
import app.vpn.common.config.AppDataTask;
import app.listeners.AdShowTimerTask;
import app.vpn.common.listeners.BaseActivity;
import app.listeners.ExitDialogCancelListener;
import app.listeners.MoreAppsCallback;
import app.listeners.RemoteConfigCompleteListener;
import app.vpn.common.listeners.SettingsDialogListener;
import app.listeners.SplashDialogOkListener;

import b.i.b.p;

import c.c.d.u.b_2;
import c.c.d.u.d_2;
import c.c.d.u.i_2;
import c.c.d.u.l_2;
import c.c.d.u.n.g_2;
import c.c.d.u.n.k_2;

import com.dd.CircularProgressButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellanor.vpnmasterpro.AppOpenManagerNew;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.api.APIClient;
import com.sellanor.vpnmasterpro.api.ApiInterface;
import com.sellanor.vpnmasterpro.start_screen;

import in.codeshuffle.typewriterview.TypeWriterView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Launch screen. It fetches remote config and app data, and waits for location permission before
 * moving on to start_screen after a fixed delay.
 */
public  class SplashActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;
    public CircularProgressButton circularButton;
    public Handler handler;
    public TimerTask timerTask;
    public Runnable delayRunnable;
    public Timer timer = new Timer();
    public d_2 remoteConfig;

    /**
     * Left empty so Back cannot leave the splash before navigation.
     */
    @Override
    public void onBackPressed() {
    }

    public void navigateToStart() {
        Intent intent = new Intent(SplashActivity.this, start_screen.class);
        startActivity(intent);
        finish();
    }

    private static final int PERMISSION_CODE = 1;

    public final boolean hasLocationPermission() {
        int coarseLocationPermission = b.i.c.a_2.a(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = b.i.c.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return coarseLocationPermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestLocationPermission() {
        // Whatever the rationale checks return, the request on the next line always runs.
        if (b.i.b.a_2.d(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            b.i.b.a_2.d(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        b.i.b.a_2.c(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 is assumed to come back from the settings screen. Permissions are
        // checked again rather than trusting the result code.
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

        // Lets the app-open ad logic know the splash is in front, so it can hold off while this
        // screen is showing.
        AppOpenManagerNew.isSplashActive = true;


        Log.d("event---", "act_splash");
        FirebaseAnalytics.getInstance(SplashActivity.this).a("act_splash", new Bundle());

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);



        AppConfig.screenHeight =  outMetrics.heightPixels;

        Log.d("event---","load_remortconfig");
        FirebaseAnalytics.getInstance(SplashActivity.this).a("load_remortconfig", new Bundle());

        c.c.d.c_2 firebaseApp = c.c.d.c_2.b();
        firebaseApp.a();
        remoteConfig = firebaseApp.d.a(l_2.class).c();

        // Minimum fetch interval of zero seconds
        i_2.b_2 settingsBuilder = new i_2.b_2();
        // Sets the minimum fetch interval to zero so every launch can fetch fresh remote values.
        settingsBuilder.a = 0L;
        i_2 configSettings = new i_2(settingsBuilder, null);
        c.c.b.b.c.a_2.d(remoteConfig.b, new c.c.d.u.c_2(remoteConfig, configSettings));

        k_2 parameter = remoteConfig.f;
        long fetchInterval2 = parameter.g.a.getLong("minimum_fetch_interval_in_seconds",k_2.i);
        // Developer mode forces a zero-second cache; otherwise the stored minimum interval is
        // used, which defaults to k_2.i.
        long fetchDelay = parameter.g.a.getBoolean("is_developer_mode_enabled", false)?0: fetchInterval2;
        parameter.e.b().g(parameter.c_4, new g_2(parameter, fetchDelay)).n(b_2.a).b(this,new RemoteConfigCompleteListener(SplashActivity.this));
        //Api Call
        ApiInterface apiService = APIClient.getAppClient().b(ApiInterface.class);
        apiService.getAppData("Legend").K(new MoreAppsCallback(SplashActivity.this));







        ImageView logo = findViewById(R.id.iv_logo);
        Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.flash_leave_now);
        logo.setAnimation(logoAnim);


        typeWriterView = (TypeWriterView)findViewById(R.id.typeWriterView);
        typeWriterView.setDelay(500);
        typeWriterView.c("Unlimited, Safe, and Fast");

        try {
            new AppDataTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }



        circularButton =  findViewById(R.id.circularButton1);


        circularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(" jk ",":...........start..btnclick......... ");
            }
        });

        // Check if the permissions are already granted
        if (hasLocationPermission()) {
            // Navigation is scheduled only once permission is held, whether now, after the dialog
            // or after returning from settings.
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
        if (requestCode == PERMISSION_CODE) {
            // Check if the permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                startDelayedNavigation();
            } else {
                // Permission was denied, show a message/alert to inform the user
                boolean coarseLocationShowRationaleDenied = shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean fineLocationShowRationaleDenied = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                // A rationale can still be shown, so the app can ask again, and OK goes to
                // SplashDialogOkListener. Otherwise the user chose "don't ask again", and only the
                // settings route is left.
                if (coarseLocationShowRationaleDenied || fineLocationShowRationaleDenied) {
                    b.b.c.i_2.a_2 alertDialogBuilder = new b.b.c.i_2.a_2(SplashActivity.this);
                    AlertController.b_2 alertParams = alertDialogBuilder.a;
                    alertParams.d = "Required Permission";
                    alertParams.f = "Give permission to access storage audio file";
                    alertParams.k = false;
                    alertParams.g = "OK";
                    alertParams.h = new SplashDialogOkListener(SplashActivity.this);
                    // The dialog buttons exist only after show(), so their colors are set after
                    // it.
                    b.b.c.i_2 dialogPermission = alertDialogBuilder.a();
                    dialogPermission.setTitle("Required Permission");
                    dialogPermission.show();
                    dialogPermission.c(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_blue));
                    dialogPermission.c(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_blue));
                } else {
                    b.b.c.i_2.a_2 builder = new b.b.c.i_2.a_2(this);
                    AlertController.b_2 alertParams = builder.a;
                    alertParams.d = "Required Permissions";
                    alertParams.f = "This app require permission to use awesome feature. Grant them in app settings.";
                    alertParams.g = "Take Me To SETTINGS";
                    alertParams.h = new SettingsDialogListener(this);
                    alertParams.i = "Cancle";
                    alertParams.j = new ExitDialogCancelListener(this);
                    b.b.c.i_2 dialogPermission = builder.a();
                    dialogPermission.show();
                    dialogPermission.c(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_blue));
                    dialogPermission.c(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_blue));

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        typeWriterView.e();
        try {
            p notificationManagerCompat = new p(this);
            notificationManagerCompat.b.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer can't take new tasks, so onResume creates a new one.
        timer.cancel();
        timer.purge();
        typeWriterView.e();
    }

    @Override
    public void onResume() {
        super.onResume();


        Log.e("eeeeeeeeeeeeeeeeeeeee", "onResume:...................... " );
        timer = new Timer();

        // A task is rescheduled only if one existed before. timerTask is never set in this class,
        // so this relies on it being assigned somewhere else.
        if(timerTask != null) {
            Log.e("tttttttttttttttt", "onResume ........timerstart...ads......" );
            Log.e(" jk ","timerstart.......ads..........");
            timerTask = new AdShowTimerTask(this);
            // First run after 0.5 s, then every second.
            timer.schedule(timerTask, 500, 1000);

        }

        // The typewriter is stopped before restarting, so the text doesn't play over itself.
        typeWriterView.e();
        typeWriterView.c("Unlimited, Safe, and Fast");
    }

    @Override
    public void onStop() {
        super.onStop();
        typeWriterView.e();
    }
    public TypeWriterView typeWriterView;


    /**
     * Each call creates a new Handler, and no earlier post is removed. Two calls therefore start
     * start_screen twice, and the post still fires if the activity is paused.
     */
    public void startDelayedNavigation() {
        handler = new Handler();
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                navigateToStart();
            }
        };
        handler.postDelayed(delayRunnable, 5000);
    }
}
