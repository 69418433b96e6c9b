// Stand-in for Fast Android Networking (com.androidnetworking), a small working replacement on OkHttp, not the
// real library: GET as JSON and download to a file, callbacks posted to the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Runs on OkHttp's own threads (priority and tag are not used); a non-2xx answer is an error. */
public class ANRequest {
    private static OkHttpClient defaultClient;

    private final String url;
    private final OkHttpClient client;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener progressListener;

    ANRequest(String url, OkHttpClient client, String dirPath, String fileName) {
        this.url = url;
        this.client = client != null ? client : defaultClient();
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** The shared client of requests that name none. */
    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> listener.onError(new ANError(e, "connectionError")));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    if (!response.isSuccessful()) {
                        post(() -> listener.onError(new ANError(response.code(), text)));
                        return;
                    }
                    JSONObject json = new JSONObject(text);
                    post(() -> listener.onResponse(json));
                } catch (IOException e) {
                    post(() -> listener.onError(new ANError(e, "connectionError")));
                } catch (JSONException e) {
                    post(() -> listener.onError(new ANError(e, "parseError")));
                }
            }
        });
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Streams the answer to dirPath/fileName, reporting progress after each chunk. */
    public void startDownload(final DownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> listener.onError(new ANError(e, "connectionError")));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        String text = body.string();
                        post(() -> listener.onError(new ANError(response.code(), text)));
                        return;
                    }
                    long total = body.contentLength();
                    File dir = new File(dirPath);
                    dir.mkdirs();
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long soFar = done;
                            final DownloadProgressListener progress = progressListener;
                            if (progress != null) {
                                post(() -> progress.onProgress(soFar, total));
                            }
                        }
                    }
                    post(listener::onDownloadComplete);
                } catch (IOException e) {
                    post(() -> listener.onError(new ANError(e, "connectionError")));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * The priority is ignored here and every call goes straight to OkHttp, whereas the library
         * uses it to order requests in its own queue.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null, null, null);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private OkHttpClient client;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /**
         * The tag is dropped in this stub, whereas the library keeps it so that
         * AndroidNetworking.cancel(tag) can cancel tagged requests.
         */
        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public DownloadBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, client, dirPath, fileName);
        }
    }
}
