package com.sellanor.vpnmasterpro.api;

import c.c.e.i_2;
import app.ads.core.config.AppConfig;

import j.c0;
import j.h0;
import j.j0;
import j.m0.h.f_2;
import j.v;
import j.w;
import j.z;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import k.h_2;

import m.b0;
import m.c_2;
import m.e_2;
import m.g_2;
import m.t;
import m.x;

public class APIClient {

    public static b0 getAppClient() {
        z.b_2 httpClient;
        httpClient = new z.b_2();
        httpClient.e.add(new w() {
            @Override
            public h0 intercept(w.a_2 chain) throws IOException {
                c0 request = ((f_2) chain).e;
                h0 response = ((f_2) chain).a(request);
                getResponseString(response);
                return response;
            }
        });
        z client = new z(httpClient);
        x platform = x.c;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        String configBaseUrl = AppConfig.baseUrl;
        v baseUrl = v.j("http://203.0.113.10/");
        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        i_2 gson = new i_2();
        converterFactories.add(new m.g0.a.a_2(gson));
        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        m.i_2 defaultAdapterFactory = new m.i_2(callbackExecutor);
        adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a_2[]{g_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        allConverterFactories.add(new c_2());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());
        return new b0(client, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
    }


    public static String getResponseString(h0 response) {
        j0 body = response.h;
        h_2 source = body.N();
        try {
            source.l(Long.MAX_VALUE);
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        k.f_2 buffer = source.a();
        Charset charset = Charset.forName("UTF-8");
        j.x contentType = body.K();
        if (contentType != null)
            charset = contentType.a(Charset.forName("UTF-8"));
        if (charset == null)
            return " ";
        else
            return buffer.clone().Q(charset);
    }
}
