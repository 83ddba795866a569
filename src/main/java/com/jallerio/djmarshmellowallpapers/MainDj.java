/*
 * Home screen: a two-column grid of wallpaper thumbnails filled from the Firebase Realtime
 * Database node Marshmello. Each snapshot rebuilds the static Commons.Wallpaper list, which
 * Recycler here and Pager in the viewer both read, and then refreshes the grid; tapping a
 * thumbnail opens DisplayDj. A bottom navigation bar opens the disclaimer screen or outside pages,
 * and Back asks whether to rate the app before closing. The database listener lives from onCreate
 * to onDestroy.
 */
package com.jallerio.djmarshmellowallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainDj extends AppCompatActivity {
    private TextView mTextMessage;
    private RecyclerView mreRecyclerView;
    private Recycler madapterR;

    private FirebaseDatabase mdb;
    private DatabaseReference mref;
    private ProgressBar prog;
    private ValueEventListener mlistener;


    /**
     * Returns true for the four handled ids so the tapped item is shown as selected; any other id
     * returns false and leaves the selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_info:
                    Intent intent = new Intent(MainDj.this, Disclaimer.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    return true;
                case R.id.navigation_home:
                    // Home is this screen, so it only shows a toast.
                    Toast.makeText(MainDj.this, "This is Home", Toast.LENGTH_SHORT).show();
                    return true;
                case R.id.navigation_privacy:
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://privacy.example/dj-wallpapers"));
                    startActivity(i);
                    return true;

                case R.id.navigation_more:
                    Intent intent3 = new Intent(Intent.ACTION_VIEW);
                    intent3.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example-developer"));
                    startActivity(intent3);
                    return true;

            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dj);

        mreRecyclerView = findViewById(R.id.recycler);
        madapterR = new Recycler(this);
        // The grid's own size does not change with its content, which lets data changes skip a
        // full layout pass.
        mreRecyclerView.setHasFixedSize(true);
        // Two thumbnails per row.
        mreRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mreRecyclerView.setAdapter(madapterR);


        mdb = FirebaseDatabase.getInstance();
        mref = mdb.getReference("Marshmello");
        prog = findViewById(R.id.progress);

        // The listener stays attached until onDestroy and fires again on every change to the node.
        // Each snapshot replaces the whole list in child order. If the node does not exist, the
        // list and the progress bar stay as they are.
        mlistener = mref.addValueEventListener(new ValueEventListener() {
            // A child without a link field yields an Items with a null link. The list is the same
            // object both adapters read, so only the notify call below is needed.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Commons.Wallpaper.clear();
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        Items items = d.getValue(Items.class);
                        Commons.Wallpaper.add(items);
                    }
                    // The progress bar hides on the first snapshot that exists and is never shown
                    // again.
                    prog.setVisibility(View.GONE);
                    madapterR.notifyDataSetChanged();
                }
            }

            // A cancelled read changes nothing here, so the progress bar stays visible.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        createbanner("YOUR_MAIN_BANNER_AD_UNIT_ID");
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so later database changes no longer update the list or this
        // screen's grid.
        mref.removeEventListener(mlistener);
        super.onDestroy();
    }

    /**
     * Unlike the other screens, the ad request starts before the banner is added to adcont.
     */
    private void createbanner(String id) {
        LinearLayout l = findViewById(R.id.adcont);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        l.addView(adView);
    }

    /**
     * Back does not close the screen directly: only the dialog's close button calls finish, while
     * the rate button opens the store page and leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("See you Later")
                .setMessage("Hi Fans ,Rate us ")
                .setIcon(R.drawable.ic_icon)
                .setPositiveButton("yes,rate ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jallerio.djmarshmellowallpapers"));
                        startActivity(i);
                    }
                })
                .setNegativeButton("close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
