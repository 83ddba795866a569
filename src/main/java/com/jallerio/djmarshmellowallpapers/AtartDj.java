package com.jallerio.djmarshmellowallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class AtartDj extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atart_dj);

        // Opens MainDj after 3000 ms unless this screen is destroyed first. finish() removes this
        // screen, so Back from MainDj does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              Intent intent = new Intent(AtartDj.this,MainDj.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(intent);
              finish();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
