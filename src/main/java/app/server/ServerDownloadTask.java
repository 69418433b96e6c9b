/*
 * Downloads a server list CSV into the app cache, loads its rows into the servers table and
 * reports each stage through a status notification. The constructor prepares the notification and
 * installs a static handler in AppConfig. downloadCsv's progress and completion callbacks post
 * messages to that handler, coded in arg1, and the handler updates the single notification with id
 * 1. doInBackground only starts the download, so parsing and messages may continue after it
 * returns.
 */
package app.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.sellanor.vpnmasterpro.R;

import app.listeners.ServerDatabase;

import okhttp3.OkHttpClient;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ServerDownloadTask extends AsyncTask<String, String, String> {

    public Context context;
    /**
     * Both are set in either branch of the constructor and used by the handler for every update.
     */
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    public ServerDownloadTask(Context context) {
        this.context = context;
        String channelId = "tutorialspoint_01";
        CharSequence name = "My Notifications"; // The user-visible name of the channel.

        // From Android O notifications need a channel, so one is registered with high importance
        // and the builder is tied to its id; older versions build without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);


                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setSmallIcon(R.drawable.app_logo);
            notificationBuilder.setContentTitle("Downloading");
            notificationBuilder.setContentText("Finding Available Servers");


        } else {

            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context, null);
            notificationBuilder.setContentTitle("Downloading");
            notificationBuilder.setContentText("Finding Available Servers");
            notificationBuilder.setSmallIcon(R.drawable.app_logo);
        }

        // arg1: 0 = load error, 1 = download progress, 2 = parse progress, 3 = loading success, 4 = switch to result
        AppConfig.handler = new Handler(new Handler.Callback() {
            // Runs on the looper of the thread that built this task, because the Handler(Callback)
            // constructor binds to it and needs one there. Because the field is static, a newer
            // task replaces this handler.
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.arg1) {
                    case 1: {
                        Log.e(" jk ", "handleMessage: DOWNLOAD_PROGRESS:-  " + msg.arg2 + "%");

                        // Sets the bar to arg2 out of 100; notifying with the same id 1 replaces
                        // the existing notification instead of adding one.
                        notificationBuilder.setProgress(100, msg.arg2, false);
                        notificationBuilder.setContentText("Downloading Servers");
                        notificationManager.notify(1, notificationBuilder.build());
                        break;
                    }
                    case 2: {
                        // For parse messages arg2 is the count of lines read so far, headers
                        // included, not a percentage.
                        Log.e(" jk ", "handleMessage: PARSE_PROGRESS:-  " + msg.arg2 + "%");
                        notificationBuilder.setProgress(100, msg.arg2, false);
                        notificationBuilder.setContentText("Downloading Servers");
                        notificationManager.notify(1, notificationBuilder.build());
                        break;
                    }
                    case 3:
                        Log.e(" jk ", "handleMessage: LOADING_SUCCESS:-  ");
                        // Success does not touch the notification itself; it schedules the result
                        // message 1.5 seconds later, and that message clears the bar.
                        Message m = new Message();
                        m.arg1 = 4;
                        AppConfig.handler.sendMessageDelayed(m, 1500);
                        break;
                    case 0: {
                        Log.e(" jk ", "handleMessage: LOAD_ERROR");
                        // A zero maximum clears the progress bar, and setOngoing(false) lets the
                        // user dismiss the notification; arg2 carries a string resource id for the
                        // failure.
                        notificationBuilder.setProgress(0, 0, false);
                        notificationBuilder.setContentText("List Updated");
                        try {
                            notificationBuilder.setOngoing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notificationManager.notify(1, notificationBuilder.build());

                        break;
                    }
                    case 4: {
                        Log.e(" jk ", "handleMessage: SWITCH_TO_RESULT:-  ");
                        notificationBuilder.setProgress(0, 0, false);
                        notificationBuilder.setContentText("List Updated");
                        try {
                            notificationBuilder.setOngoing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notificationManager.notify(1, notificationBuilder.build());

                        break;
                    }
                }
                return true;
            }
        });
    }


    /**
     * Shared by all progress callbacks of this task and never reset, so a second downloadCsv call
     * on the same task starts from the last value.
     */
    public int progress = 0;

    public void downloadCsv(String url, String filename) {
        try {
            // Posts the initial "Finding Available Servers" notification; a failure here is
            // printed and does not stop the download.
            notificationManager.notify(1, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String REQ_TAG = "downloadCSV";

        // The file lands at cacheDir/filename, and onDownloadComplete reopens it by the fixed name
        // vpngate.csv, which is the name doInBackground passes.
        String dir = context.getCacheDir().getPath();
        String fileName = filename;

        OkHttpClient okHttpClient = new OkHttpClient();

        OkHttpClient.Builder newBuilder = okHttpClient.newBuilder();
        // The connect, read and write timeouts each get 60 seconds on a builder made from a fresh
        // client.
        newBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        newBuilder.readTimeout(60L, TimeUnit.SECONDS);
        newBuilder.writeTimeout(60L, TimeUnit.SECONDS);

        // The tag names this request inside the networking library, so it can be found or
        // cancelled by that name.
        ANRequest request = AndroidNetworking.download(url, dir, fileName).setTag(REQ_TAG).setPriority(Priority.MEDIUM).setOkHttpClient(newBuilder.build()).build();

        request.setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
                if (totalBytes <= 0) {
                    // A non-positive total is replaced by 1,200,000 bytes so the division below
                    // always has a positive divisor.
                    totalBytes = (long) 1200000;
                }
                // bytesDownloaded is cumulative, so progress is assigned its share of the total, and
                // updates stop once it passes 90; with the assumed total, 600,000 bytes give 50.
                if (progress <= 90) {
                    // 100 * bytesDownloaded is computed as a long before the int cast, so large
                    // files do not overflow the product.
                    progress = (int) (100 * bytesDownloaded / totalBytes);
                }
                // the progress is sent as a download-progress message
                Message m = new Message();
                m.arg1 = 1;
                m.arg2 = progress;
                AppConfig.handler.sendMessage(m);
            }
        });
        request.startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                BufferedReader reader = null;

                try {
                    // On failure the error message is sent and the method returns at the null
                    // check, so the database is left untouched.
                    reader = new BufferedReader(
                            new FileReader(context.getCacheDir().getPath() + "/" + "vpngate.csv"));
                } catch (IOException e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.arg1 = 0;
                    m.arg2 = R.string.csv_file_error;
                    AppConfig.handler.sendMessage(m);
                }
                if (reader == null) return;

                String line;
                int i = 0;
                try {
                    // All rows are deleted before any new row is added, so an exception partway
                    // through the file leaves only the rows added up to that point.
                    SQLiteDatabase db = ServerDatabase.instance.getWritableDatabase();
                    db.delete("servers", null, null);
                    db.close();

                    // the first two lines of the csv are headers
                    while ((line = reader.readLine()) != null) {
                        // Each remaining line is passed whole to addServer with 0 as its second
                        // argument; a parse message goes out for every line, headers included.
                        if (i >= 2) ServerDatabase.instance.addServer(line, 0);
                        i++;
                        Message m = new Message();
                        m.arg1 = 2;
                        m.arg2 = i;
                        AppConfig.handler.sendMessage(m);
                    }

                    Message m = new Message();
                    m.arg1 = 3;
                    // Sent 200 ms after the last parse message; the handler answers it with the
                    // result message 1.5 seconds later.
                    AppConfig.handler.sendMessageDelayed(m, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.arg1 = 0;
                    m.arg2 = R.string.csv_file_error_parsing;
                    AppConfig.handler.sendMessage(m);
                } finally {
                    try {
                        // reader is non-null here because the null case returned before this try.
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network or server failures reported by the library end in the same error message
                // as an unreadable file.
                Message m = new Message();
                m.arg1 = 0;
                m.arg2 = R.string.csv_file_error;
                AppConfig.handler.sendMessage(m);
            }
        });
    }

    @Override
    public String doInBackground(String... params) {
        // Runs on the AsyncTask background thread; the returned empty string goes to
        // onPostExecute, which does nothing with it.
        downloadCsv(AppConfig.serverListUrl, "vpngate.csv");

        return "";
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(String file_url) {
    }
}
