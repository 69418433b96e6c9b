/*
 * Bridges a java.util.Timer firing to SplashActivity navigation: run executes on the Timer's
 * background thread, so it posts navigateToStart to the UI thread instead of calling it directly.
 */
package app.listeners;

import android.util.Log;

import com.sellanor.vpnmasterpro.activity.SplashActivity;

import java.util.TimerTask;

public class AdShowTimerTask extends TimerTask {
    private final SplashActivity activity;

    public AdShowTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e(" jk ", "ads show................." );
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        activity.navigateToStart();
                    }
                });
    }
}
