/*
 * Shows a rating prompt that appears only on the second eligible call and stays away once the user
 * picks either option. Each call builds a new dialog and wires its rating bar and two buttons.
 * After 1.5 seconds it checks the in-memory rated flag and the stored "FullStatus" and "FiftyFlag"
 * booleans, then either shows the dialog or just arms "FiftyFlag" for next time. Both buttons
 * persist "FullStatus", so later calls do nothing.
 */
package app.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sellanor.vpnmasterpro.R;

public class RateDialog {

    /**
     * Reassigned on every call to the views of the newest dialog.
     */
    public static RelativeLayout rateNowLayout, neverLayout;

    public static RatingBar ratingBar;
    /**
     * Process-wide and held in memory only, so it starts false again when the process restarts.
     */
    public static boolean rated = false;

    /**
     * The context must be an Activity, since it is cast for the layout inflater and for the
     * isFinishing check.
     */
    public static void showRateDialog(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.AppTheme);
        dialog.setContentView(((Activity) context).getLayoutInflater().inflate(R.layout.dialog_rate, null));
        ((Dialog) dialog).getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((Dialog) dialog).setCanceledOnTouchOutside(false);

        ratingBar = (RatingBar) ((Dialog) dialog).findViewById(R.id.rate_now);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


                                                   @Override
                                                   public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                                       // Keeps the rating from dropping below one star;
                                                       // setting it fires this listener again, but with 1.0
                                                       // the condition is false, so it does not loop.
                                                       if (rating < 1.0f) {
                                                           RateDialog.ratingBar.setRating(1.0f);
                                                       }
                                                   }
                                               }
        );

        neverLayout = (RelativeLayout) ((Dialog) dialog).findViewById(R.id.rl_rate_never);
        rateNowLayout = (RelativeLayout) ((Dialog) dialog).findViewById(R.id.rl_rate_now);


        rateNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                RateDialog.rated = true;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("FullStatus", true);
                editor.commit();

                Toast.makeText(context, "Thanks for Rating Us", Toast.LENGTH_SHORT).show();
                try {
                    String rate = context.getPackageName();
                    // Opens the store listing through the market scheme; when no app handles that
                    // scheme, the catch retries with the web address for the same package.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rate)));
                } catch (ActivityNotFoundException e) {
                    StringBuilder stringBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                    stringBuilder.append(context.getPackageName());
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
                }


            }
        });

        neverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                RateDialog.rated = true;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // "Never" also sets "FullStatus", so the dialog stays away after a restart.
                editor.putBoolean("FiftyFlag", false);
                editor.putBoolean("FullStatus", true);
                editor.commit();

            }
        });


        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        // Runs on the main looper 1.5 seconds later. Example: a first call with nothing stored
        // sets FiftyFlag to true and shows nothing; the next call finds FiftyFlag true and shows
        // the dialog.
        handler.postDelayed(new Runnable() {
            public void run() {

                if (rated || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FullStatus", false)) {
                    //do nothing
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("FiftyFlag", false)) {

                        try {
                            // Skips showing while the activity is closing, and a BadTokenException
                            // from a window that is already gone is ignored.
                            if (!((Activity) context).isFinishing()) {
                                try {
                                    dialog.show();

                                } catch (WindowManager.BadTokenException e) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putBoolean("FiftyFlag", true);
                        editor.commit();
                    }
                }
            }
        }, 1500);

    }
}
