/*
 * Forwards a tap on the install button to the adapter's item listener, passing the view and the
 * position captured at bind time.
 */
package app.moreapps;

import android.view.View;

public class InstallClickListener implements View.OnClickListener {

    public final MoreAppsAdapter adapter;
    public final int position;

    public InstallClickListener(MoreAppsAdapter adapter, int itemPosition) {
        this.adapter = adapter;
        position = itemPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemClick(v, position);
    }
}
