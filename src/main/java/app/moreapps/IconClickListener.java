/*
 * Forwards a tap on the app icon to the adapter's item listener, with the row position fixed when
 * the row was bound.
 */
package app.moreapps;

import android.view.View;

public class IconClickListener implements View.OnClickListener {

    public final MoreAppsAdapter adapter;
    public final int position;

    public IconClickListener(MoreAppsAdapter adapter, int itemPosition) {
        this.adapter = adapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemClick(v, position);
    }

}
