package com.sellanor.vpnmasterpro.api;

import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import m.d_2;
import m.h0.c_2;
import m.h0.e_2;
import m.h0.o;

public interface ApiInterface {

    @e_2
    @o("console/api/api.php")
    d_2<MyMoreAppsData> getAppData(@c_2("account_name") String account_name);
}
