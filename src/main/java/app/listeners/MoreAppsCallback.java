/*
 * Retrofit callback that fills the shared AppConfig.moreApps list from a successful response. Each
 * returned entry is copied field by field into a new AppsData, entries whose package name equals
 * this app's are dropped, and the result is shuffled. A null body, an empty DATA list or a failure
 * only logs and leaves the previous list untouched.
 */
package app.listeners;

import android.util.Log;

import app.server.AppConfig;
import com.sellanor.vpnmasterpro.activity.SplashActivity;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsCallback implements Callback<MyMoreAppsData> {
    private final SplashActivity activity;

    public MoreAppsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MyMoreAppsData> call, Response<MyMoreAppsData> response) {
        Log.e(" Ads ", "onResponse: " + response.body());
        if (response.body() != null && !response.body().getDATA().isEmpty()) {
            // The list is replaced, not appended to, so a later response discards the entries of
            // an earlier one.
            AppConfig.moreApps = new ArrayList<MyMoreAppsData.AppsData>();
            for (int i = 0; i < response.body().getDATA().size(); i++) {
                MyMoreAppsData.AppsData apps_data = new MyMoreAppsData.AppsData();
                apps_data.setID(response.body().getDATA().get(i).getID());
                apps_data.setName(response.body().getDATA().get(i).getName());
                apps_data.setPackageName(response.body().getDATA().get(i).getPackageName());
                apps_data.setIcon(response.body().getDATA().get(i).getIcon());
                apps_data.setIconNativ(response.body().getDATA().get(i).getIconNativ());
                apps_data.setIconInter(response.body().getDATA().get(i).getIconInter());
                apps_data.setDescription(response.body().getDATA().get(i).getDescription());

                // Comparing against the running app's package name keeps it out of its own
                // promotion list.
                if (!apps_data.getPackageName().equals(activity.getPackageName())) {
                    AppConfig.moreApps.add(apps_data);
                }
            }
            try {
                // Shuffling gives a fresh random order on each load, e.g. apps A, B, C may come
                // out as C, A, B.
                Collections.shuffle(AppConfig.moreApps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<MyMoreAppsData> call, Throwable t) {
        Log.e(" Ads ", "onFailure: " + t.getMessage());
    }
}
