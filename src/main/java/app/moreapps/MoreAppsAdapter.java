/*
 * Shows the own-apps list in a RecyclerView, where each row has a Glide-loaded icon, the app name
 * and an install button. onBindViewHolder attaches one forwarding listener to each of the three
 * views. A tap on any of them reaches the single ItemClickListener with the row position, and the
 * caller tells the views apart by the View passed in.
 */
package app.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellanor.vpnmasterpro.R;
import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<MyMoreAppsData.AppsData> apps;
    public ItemClickListener itemListener;

    public MoreAppsAdapter(Context context, ArrayList<MyMoreAppsData.AppsData> apps, ItemClickListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here.
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView never reuses a
        // holder for a different position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_apps, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // Icons load as bitmaps from getIcon. Selecting the name lets a marquee ellipsis scroll,
        // if the layout sets one. Each bind creates three new listeners that capture the position
        // i.
        Glide.with(context)
                .asBitmap()
                .load(apps.get(i).getIcon())
                .into(((AppViewHolder) viewHolder).icon);

        ((AppViewHolder) viewHolder).name.setText(apps.get(i).getName());
        ((AppViewHolder) viewHolder).name.setSelected(true);


        ((AppViewHolder) viewHolder).name.setOnClickListener(new TitleClickListener(this, i));
        ((AppViewHolder) viewHolder).icon.setOnClickListener(new IconClickListener(this, i));
        ((AppViewHolder) viewHolder).installButton.setOnClickListener(new InstallClickListener(this, i));
    }

    /**
     * Receives the tapped view and its row position.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name, installButton;

        public AppViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            installButton = itemView.findViewById(R.id.btn_install_now);
        }
    }
}
