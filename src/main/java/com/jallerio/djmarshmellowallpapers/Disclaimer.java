/*
 * Shows the disclaimer layout with one banner ad under it, built in code and added to the addisc
 * container before its ad request is sent.
 */
package com.jallerio.djmarshmellowallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Disclaimer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        createBN("YOUR_BANNER_AD_UNIT_ID");
    }

    /**
     * setContentView must have run first, since the container is looked up in the inflated layout;
     * the banner uses the unit id passed in.
     */
    private void createBN(String id) {
        LinearLayout l = findViewById(R.id.addisc);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        l.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
