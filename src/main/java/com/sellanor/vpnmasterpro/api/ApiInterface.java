/*
 * Declares one Retrofit call that POSTs a form-encoded account_name to console/api/api.php and
 * decodes the reply into MyMoreAppsData.
 */
package com.sellanor.vpnmasterpro.api;

import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MyMoreAppsData> getAppData(@Field("account_name") String account_name);
}
