package com.sellanor.vpnmasterpro;

import android.app.Application;
import android.content.Context;

import app.listeners.ServerDatabase;

import com.androidnetworking.AndroidNetworking;

/**
 * The application: keeps its context for code without one and opens the server database.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ServerDatabase.instance = new ServerDatabase(this);
        AndroidNetworking.initialize(this);
    }
}
