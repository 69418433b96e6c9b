/*
 * Expands or collapses the city list under a tapped country row. The row's country code selects
 * rows from the servers table, best quality first; these are turned into ServerInfo objects and
 * handed to CountryActivity.setCities. An open list collapses at once. A closed one is filled with
 * a new CityAdapter after a 2-second delay, while the activity's progress dialog is showing.
 * Without a connection only a toast appears.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.config.AppSession;
import app.server.AppConfig;
import app.server.ServerInfo;
import com.sellanor.vpnmasterpro.activity.CountryActivity;
import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

import java.util.ArrayList;

public class CountryRowClickListener implements View.OnClickListener {
    private final CountryActivity.CountryAdapter parent;
    private final CountryActivity.CountryAdapter.CountryViewHolder holder;
    private final int position;

    public CountryRowClickListener(
            CountryActivity.CountryAdapter parent,
            CountryActivity.CountryAdapter.CountryViewHolder holder,
            int position) {
        this.parent = parent;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isOnline(parent.countryActivity)) {

            // The progress dialog is shown only when the list is about to open; a collapse skips
            // it, so no spinner flashes for an instant close.
            if (holder.cityListLayout.getVisibility() == View.GONE) {
                if (parent.countryActivity.progressDialog != null &&
                        !parent.countryActivity.progressDialog.isShowing()) {
                    parent.countryActivity.progressDialog.show();
                }
            }


            ServerInfo server = MainDrawerActivity.servers.get(position);
            for (AppSession country : MainDrawerActivity.countries) {
                if (MainDrawerActivity.servers.get(position).countryCode.equals(null)) {
                    // equals(null) never matches
                }
            }

            ServerDatabase serverDatabase = ServerDatabase.instance;
            // position indexes MainDrawerActivity.servers, so it must match the row that list was
            // built for; a null country code skips the query and leaves serverList empty.
            String countryShort = MainDrawerActivity.servers.get(position).countryCode;
            ArrayList<ServerInfo> serverList = new ArrayList<>();
            if (countryShort != null) {
                SQLiteDatabase db = serverDatabase.getWritableDatabase();
                // The code is bound as a selection argument, and ordering by quality DESC puts the
                // best server first, e.g. qualities 3, 1, 2 come back as 3, 2, 1.
                Cursor cursor = db.query("servers", null, "countryShort=?", new String[]{countryShort}, null, null,
                        "quality DESC");
                if (cursor.moveToFirst()) {
                    do {
                        serverList.add(serverDatabase.cursorToServer(cursor));
                    } while (cursor.moveToNext());
                } else {
                    Log.d("DBHelper", "0 rows");
                }
                cursor.close();
                db.close();
            }
            parent.countryActivity.setCities(serverList);
                // With no servers nothing toggles, and an open progress dialog is cancelled.
                if (!serverList.isEmpty()) {
                    // Visibility decides the direction: VISIBLE collapses to GONE with the arrow
                    // at 270 degrees, and anything else expands after the delay with the arrow at
                    // 0.
                    if (holder.cityListLayout.getVisibility() == View.VISIBLE) {
                        holder.cityListLayout.setVisibility(View.GONE);
                        holder.slideButton.setRotation(270);
                        if (parent.countryActivity.progressDialog != null && parent.countryActivity.progressDialog.isShowing()) {
                            parent.countryActivity.progressDialog.cancel();
                        }
                    } else {
                        // The Handler is created on the click's thread, so after 2000 ms the
                        // runnable runs there too and can touch the row's views; it cancels the
                        // dialog that was shown when the click began.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (parent.countryActivity.progressDialog != null && parent.countryActivity.progressDialog.isShowing()) {
                                    parent.countryActivity.progressDialog.cancel();
                                }

                                CountryActivity.CityAdapter adapter = parent.countryActivity.new CityAdapter(serverList);
                                holder.cityRecyclerView.setAdapter(adapter);
                                holder.cityListLayout.setVisibility(View.VISIBLE);
                                holder.slideButton.setRotation(0);
                            }
                        }, 2000);
                    }
                } else if (parent.countryActivity.progressDialog != null && parent.countryActivity.progressDialog.isShowing()) {
                    parent.countryActivity.progressDialog.cancel();
                }


        } else {
            Toast.makeText(parent.countryActivity, "Connect to the Internet and try again", Toast.LENGTH_SHORT).show();
        }
    }
}
