/*
 * Turns the server's more-apps answer into AppMoreActivity's pages. Each entry is copied into a
 * fresh AppConfig.moreApps, leaving out this app's own package, and the result fills the
 * activity's pager and list. When entries remain, the pager gets a MorePagerAdapter with its dots
 * indicator, and the entries from the fifth on also feed a MoreAppsAdapter in the recycler view.
 * When none remain, the apps layout is hidden and the empty view is shown. Tapping a list item
 * opens its store page, and a failed request only logs.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.activity.AppMoreActivity;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import app.server.AppConfig;
import app.moreapps.MoreAppsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppMoreResponseCallback implements Callback<MyMoreAppsData> {
	public final AppMoreActivity activity;

	public AppMoreResponseCallback(AppMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Call<MyMoreAppsData> call, Throwable t) {
		Log.e(" Ads ", "onFailure: " + t.getMessage());
	}

	@Override
	public void onResponse(Call<MyMoreAppsData> call, Response<MyMoreAppsData> response) {
		// response.body() holds the body; it is null when the server answers with an error status.
		Log.e(" Ads ", "onResponse: " + response.body());
		// A null body or an empty DATA list leaves the previous list and the views untouched.
		if (response.body() != null && !response.body().getDATA().isEmpty()) {
			// Replaced rather than appended to on each usable response, so repeated responses
			// never duplicate entries.
			AppConfig.moreApps = new ArrayList<>();
			for (int j = 0; j < response.body().getDATA().size(); j++) {
				MyMoreAppsData.AppsData appsData = new MyMoreAppsData.AppsData();
				appsData.setID(response.body().getDATA().get(j).getID());
				appsData.setName(response.body().getDATA().get(j).getName());
				appsData.setPackageName(response.body().getDATA().get(j).getPackageName());
				appsData.setIcon(response.body().getDATA().get(j).getIcon());
				appsData.setIconNativ(response.body().getDATA().get(j).getIconNativ());
				appsData.setIconInter(response.body().getDATA().get(j).getIconInter());
				appsData.setDescription(response.body().getDATA().get(j).getDescription());
				// Leave this app itself out of the list.
				if (!appsData.getPackageName().equals(this.activity.getPackageName())) {
					AppConfig.moreApps.add(appsData);
				}
			}
			if (AppConfig.moreApps != null && AppConfig.moreApps.size() != 0) {
				this.activity.viewPager.setAdapter(new AppMoreActivity.MorePagerAdapter(this.activity.getSupportFragmentManager()));
				((DotsIndicator) this.activity.findViewById(R.id.dots_indicator)).setViewPager(this.activity.viewPager);
			}
			// Example: a response listing only this app passes the first check but leaves moreApps
			// empty after filtering, so the empty view is shown and no list adapter is set.
			if (AppConfig.moreApps == null || AppConfig.moreApps.size() == 0) {
				this.activity.appsLayout.setVisibility(View.GONE);
				this.activity.emptyView.setVisibility(View.VISIBLE);
				return;
			}
			this.activity.extraApps = new ArrayList<>();
			this.activity.extraApps.clear();
			this.activity.emptyView.setVisibility(View.GONE);
			this.activity.appsLayout.setVisibility(View.VISIBLE);
			// Apps after the first four go to the list below the pager.
			for (int i2 = 0; i2 < AppConfig.moreApps.size(); i2++) {
				// Example: with 6 apps, indices 4 and 5 go to extraApps; with 4 or fewer,
				// extraApps stays empty and the recycler view gets an adapter over an empty list.
				if (i2 > 3) {
					try {
						this.activity.extraApps.add(AppConfig.moreApps.get(i2));
					} catch (Exception e) {
						this.activity.extraApps.addAll(AppConfig.moreApps);
					}
				}
			}
			MoreAppsAdapter adapter = new MoreAppsAdapter(this.activity, this.activity.extraApps, new MoreAppsAdapter.ItemClickListener() {
				@Override
				public void onItemClick(View view, int i) {
					// The clicked index is into extraApps, the list this adapter shows.
					String packageName = AppMoreResponseCallback.this.activity.extraApps.get(i).getPackageName();
					try {
						// The market scheme opens the store app. A device with no activity for it
						// throws ActivityNotFoundException, and the catch retries with the store's
						// web address.
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						AppMoreResponseCallback.this.activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
						intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						AppMoreResponseCallback.this.activity.startActivity(intent2);
					}
				}
			});
			this.activity.recyclerView.setAdapter(adapter);
		}
	}
}
