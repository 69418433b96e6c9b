/*
 * Lays out the more-apps screen and requests the app list; AppMoreResponseCallback gets this
 * activity and fills the views once the answer arrives. The pager adapter makes one page fragment
 * per index, and each page and its install button read AppConfig.moreApps at that index. getCount
 * reads the list size, so pages exist only for entries present when the pager asks.
 */
package com.sellanor.vpnmasterpro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads2.MoreAppClickListener;
import app.listeners.AppMoreResponseCallback;
import app.server.AppConfig;

import com.bumptech.glide.Glide;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.api.APIClient;
import com.sellanor.vpnmasterpro.api.ApiInterface;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import java.util.ArrayList;

/**
 * The maker's other apps: the first four in a pager, the rest in a list, or the empty view.
 */
public class AppMoreActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public LinearLayout appsLayout;
    public TextView emptyView;
    public RecyclerView recyclerView;
    /**
     * Public, so the response callback, which is given this activity, can reach the views;
     * extraApps starts empty.
     */
    public ArrayList<MyMoreAppsData.AppsData> extraApps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_more);
        viewPager = findViewById(R.id.view_pager);
        appsLayout = findViewById(R.id.apps_layout);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.rv_more_apps);
        // The list shows no items until it has a layout manager; this one stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ApiInterface apiService = APIClient.getAppClient().create(ApiInterface.class);
        // The request is enqueued and answered later, so the views stay empty until the callback
        // runs.
        apiService.getAppData("Legend").enqueue(new AppMoreResponseCallback(this));
    }

    /**
     * One page for each of the first four apps of AppConfig.moreApps.
     */
    public static class MorePagerAdapter extends FragmentPagerAdapter {

        public MorePagerAdapter(FragmentManager fragmentManager) {
            // Only the page in view is resumed; neighbouring pages stay merely started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // With six apps there are four pages, with two apps two, and with none zero.
            return Math.min(4, AppConfig.moreApps.size());
        }

        @Override
        public Fragment getItem(int position) {
            return MorePageFragment.newInstance(position);
        }
    }

    /**
     * A pager page: icon, name, description and an install button for app number "index".
     */
    public static class MorePageFragment extends Fragment {

        /**
         * Keeping the index in the arguments lets the system rebuild the page with the same index
         * when it recreates the fragment.
         */
        public static MorePageFragment newInstance(int index) {
            MorePageFragment fragment = new MorePageFragment();
            Bundle args = new Bundle();
            args.putInt("index", index);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_more_apps_page, container, false);
            int index = getArguments().getInt("index");
            // The list is read when the view is built, so it must still hold this index; a tap
            // reads it again.
            MyMoreAppsData.AppsData app = AppConfig.moreApps.get(index);
            Glide.with(this).load(app.getIcon()).into((ImageView) view.findViewById(R.id.iv_page_icon));
            ((TextView) view.findViewById(R.id.tv_page_name)).setText(app.getName());
            ((TextView) view.findViewById(R.id.tv_page_description)).setText(app.getDescription());
            // The button opens the store page of this same app.
            view.findViewById(R.id.btn_page_install).setOnClickListener(new MoreAppClickListener(index, getActivity()));
            return view;
        }
    }
}
