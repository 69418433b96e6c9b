/*
 * Builds a Retrofit client against AppConfig.baseUrl that decodes JSON with Gson and passes every
 * HTTP response through an interceptor. The interceptor hands each response to getResponseString,
 * which buffers the whole body and decodes a copy, so Retrofit can still read the original body.
 */
package com.sellanor.vpnmasterpro.api;

import com.google.gson.Gson;
import app.server.AppConfig;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    public static Retrofit getAppClient() {
        OkHttpClient.Builder httpClient;
        httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The decoded string is thrown away. Returning the same response works because
                // getResponseString reads only a clone of the buffer.
                getResponseString(response);
                return response;
            }
        });
        OkHttpClient client = httpClient.build();
        String baseUrl = AppConfig.baseUrl;
        Gson gson = new Gson();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }


    public static String getResponseString(Response response) {
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        try {
            // Asking for up to Long.MAX_VALUE bytes loads the entire body into the source buffer.
            // On an IOException, whatever was already buffered is still used.
            source.request(Long.MAX_VALUE);
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.getBuffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null)
            charset = contentType.charset(Charset.forName("UTF-8"));
        if (charset == null)
            return " ";
        else
            return buffer.clone().readString(charset);
    }
}
