// Stand-in for Fast Android Networking (com.androidnetworking), a small working replacement on OkHttp, not the
// real library: GET as JSON and download to a file, callbacks posted to the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
