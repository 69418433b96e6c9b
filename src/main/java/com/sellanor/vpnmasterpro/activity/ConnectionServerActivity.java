package com.sellanor.vpnmasterpro.activity;

import android.os.Bundle;

import app.server.ServerInfo;

/**
 * Quick connect: the country screen, connecting at once to the server passed in the intent.
 */
public class ConnectionServerActivity extends CountryActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerInfo server = getIntent().getParcelableExtra(ServerInfo.class.getCanonicalName());
        boolean fastConnection = getIntent().getBooleanExtra("fastConnection", false);
        boolean autoConnection = getIntent().getBooleanExtra("autoConnection", false);
        connectToServer(server, fastConnection, autoConnection);
    }
}
