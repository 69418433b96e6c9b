package app.config;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.format.Formatter;

/**
 * Sends this app's traffic totals as the "traffic_action" broadcast that fills the report values.
 */
public class TrafficStats {

    public static void refresh(Context context) {
        // A negative count means the device does not report it; 0 is sent instead.
        long download = Math.max(0, android.net.TrafficStats.getUidRxBytes(Process.myUid()));
        long upload = Math.max(0, android.net.TrafficStats.getUidTxBytes(Process.myUid()));
        Intent intent = new Intent("traffic_action");
        intent.putExtra("download_all", Formatter.formatFileSize(context, download));
        intent.putExtra("upload_all", Formatter.formatFileSize(context, upload));
        context.sendBroadcast(intent);
    }
}
