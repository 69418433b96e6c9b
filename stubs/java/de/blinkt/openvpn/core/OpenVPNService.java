// Stand-in for the VPN engine (ics-openvpn's OpenVPNService, with the fork's E and q) under the name the code
// uses, not the real engine: no tunnel; starting a profile moves the state to connected and sends the
// broadcasts the screens listen to.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.tasks.TaskDispatcher;
import app.tasks.core.vpn.VpnStatusHelper;
import app.tasks.core.vpn.VpnStatusHelper.VpnState;

public class OpenVPNService extends Service {
    /** Set by the app while its main screen is in front. */
    public static boolean E;

    public final Notice q = new Notice();
    private final Management management = new Management();
    private final IBinder binder = new LocalBinder();

    public static class Notice {
        private boolean shown;

        public void setShown(boolean shown) {
            this.shown = shown;
        }
    }

    public static class Management {
        private boolean paused;

        /** There is no tunnel to pause; the flag is only kept. */
        public void setPaused(boolean paused) {
            this.paused = paused;
        }
    }

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Management getManagement() {
        return management;
    }

    /** An intent carrying a profile uuid starts that profile; any other (START_SERVICE) only keeps the service. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(TaskDispatcher.EXTRA_PROFILE_UUID);
        if (uuid != null) {
            setState("CONNECTING", VpnState.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            new Handler(Looper.getMainLooper()).post(this::connected);
        }
        return START_NOT_STICKY;
    }

    private void connected() {
        setState("CONNECTED", VpnState.LEVEL_CONNECTED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("connectionState")
                .putExtra("duration", "00:00:00")
                .putExtra("lastPacketReceive", "0")
                .putExtra("byteIn", "0 B")
                .putExtra("byteOut", "0 B"));
        sendBroadcast(new Intent("traffic_action")
                .putExtra("download_all", "0 B")
                .putExtra("upload_all", "0 B"));
    }

    private void setState(String state, VpnState level) {
        VpnStatusHelper.updateState(state, "", 0, level);
        sendBroadcast(new Intent("de.blinkt.openvpn.VPN_STATUS")
                .putExtra("status", level.name())
                .putExtra("detailstatus", state));
    }
}
