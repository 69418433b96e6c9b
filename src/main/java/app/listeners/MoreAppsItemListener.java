package app.listeners;

import android.view.View;

import app.ads2.MoreAppClickListener;
import app.moreapps.MoreAppsAdapter;

import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

/**
 * A tap on an app of the exit dialog's more-apps grid opens that app's store page.
 */
public class MoreAppsItemListener implements MoreAppsAdapter.ItemClickListener {
    private final MainDrawerActivity activity;

    public MoreAppsItemListener(MainDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        new MoreAppClickListener(position, activity).onClick(v);
    }
}
