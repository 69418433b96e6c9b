/*
 * An intermediate screen whose start button opens the main drawer screen and closes itself.
 */
package com.sellanor.vpnmasterpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sellanor.vpnmasterpro.activity.MainDrawerActivity;

/**
 * The screen after the splash: its start button opens the main screen.
 */
public class start_screen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(start_screen.this, MainDrawerActivity.class));
                // Finishing removes this screen from the back stack, so Back on the main screen
                // does not come back here.
                finish();
            }
        });
    }
}
