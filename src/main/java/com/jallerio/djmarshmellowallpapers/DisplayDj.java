/*
 * Full-screen viewer that pages through the shared wallpaper list, opening on the index the grid
 * stored in Commons.index. A speed-dial menu shares a text, saves the current wallpaper to
 * external storage, or opens store pages. Saving needs storage write permission, which is
 * requested on opening and again on a download tap. Page changes and share/download taps count
 * down two static counters that show the current interstitial when they reach zero, and page
 * changes also build new interstitials through Loadads. Banner and interstitial ads are created in
 * code.
 */
package com.jallerio.djmarshmellowallpapers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DisplayDj extends AppCompatActivity {
    /**
     * Pager view whose current position picks the wallpaper that download saves.
     */
    private ViewPager mpag;
    /**
     * Adapter that reads Commons.Wallpaper directly, so it shows whatever MainDj last loaded into
     * it.
     */
    private Pager Padapter;
    private RecyclerView mrec;
    // Page changes left until the interstitial is shown
    private static int counter = 8;
    // Share/download actions left until the interstitial is shown
    private static int click = 3;
    /**
     * Speed-dial menu whose actions are inflated from menu_fab.
     */
    private SpeedDialView btn_fabe;
    /**
     * Replaced on each Loadads call and null until the first page change that does not show an ad,
     * so each show() call is guarded.
     */
    private InterstitialAd inters;
    // Held here, as Picasso holds targets only weakly.
    private Target downloadTarget;


    /**
     * Handles replies for Commons.request from both the opening check and the download action.
     * Only the first result is read, as one permission is asked each time. A grant does not start
     * the download; the user taps download again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Commons.request) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Succesfull", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_dj);
        createBN("YOUR_BANNER_AD_UNIT_ID");

        // The adapter must be set before setCurrentItem, or there are no pages to move to; the
        // index comes from Recycler's click handler.
        Padapter = new Pager(this);
        mpag = findViewById(R.id.pager);
        mpag.setAdapter(Padapter);
        mpag.setCurrentItem(Commons.index);

        btn_fabe = findViewById(R.id.btn_fab);
        btn_fabe.inflate(R.menu.menu_fab);
        btn_fabe.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                switch (actionItem.getId()) {
                    case R.id.fab_share:
                        // Countdown shared with download: from 3, the third share or download
                        // shows the interstitial (3, 2, 1, then 0) and resets to 3.
                        click = click - 1;
                        if (click == 0) {
                            if (inters != null) {
                                inters.show();
                            }
                            click = 3;
                        }
                        // The share sheet opens whether or not the interstitial was shown.
                        Intent shar = new Intent(Intent.ACTION_SEND);
                        shar.setType("text/plain");
                        shar.putExtra(Intent.EXTRA_TEXT, "hi dear , you can Download  best wallpaper for Dj Marshmello https://play.google.com/store/apps/details?id=com.jallerio.djmarshmellowallpapers");
                        startActivity(shar);
                        break;
                    case R.id.fab_download:
                        // Without permission the tap only requests it and does not count towards
                        // the interstitial.
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(DisplayDj.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Commons.request);
                        } else {

                            click = click - 1;
                            if (click == 0) {
                                if (inters != null) {
                                    inters.show();
                                }
                                click = 3;
                            }
                            // The Target is stored in downloadTarget so it is not collected while
                            // Picasso loads; the bitmap arrives later on the main thread.
                            Picasso.get().load(Commons.Wallpaper.get(mpag.getCurrentItem()).link).into(downloadTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // The index is read when the bitmap arrives, and it names the
                                    // saved file.
                                    SaveImage(bitmap, mpag.getCurrentItem());
                                }

                                // A failed load writes no file and shows no message.
                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                            // Shown right after the load is queued, before SaveImage has run.
                            Toast.makeText(getApplicationContext(), "Download Successfull", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    // Opens the developer's store listing in any app that handles the view intent.
                    case R.id.fab_more:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example-developer"));
                        startActivity(intent);
                        break;

                    // Opens this app's store page for rating.
                    case R.id.fab_rate:
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jallerio.djmarshmellowallpapers"));
                        startActivity(i);
                        break;
                }

                return false;
            }
        });

        // Only page selection matters here; the scroll callbacks are left empty.
        mpag.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every 8th page change shows the interstitial, if one exists, and resets the
                // count to 8. The changes in between each create and load a fresh interstitial in
                // Loadads. counter is static, so an earlier opening may leave it low while inters
                // is still unset here.
                counter = counter - 1;
                if (counter == 0) {
                    if (inters != null) {
                        inters.show();
                    }
                    counter = 8;
                } else {
                    Loadads();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Asks for storage write access as soon as the viewer opens, so a later download tap can
        // save directly; the reply goes to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Commons.request);
        }

    }

    /**
     * Writes bm as a JPEG at quality 100 to the marshmello folder on external storage, named by
     * page: page 4 gives image4.jpg, and saving the same page again overwrites it. If the folder
     * is missing and cannot be made, nothing is written and no message is shown. Errors are
     * printed to the log.
     */
    private void SaveImage(Bitmap bm, int n) {
        String imgname = "image" + n + ".jpg";
        String pathfile;
        OutputStream fout = null;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/marshmello");
        boolean succes = true;
        if (!file.exists()) {
            succes = file.mkdirs();
        }
        if (succes) {
            File imgf = new File(file, imgname);
            pathfile = imgf.getAbsolutePath();
            try {
                fout = new FileOutputStream(imgf);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                } finally {
                    fout.close();
                }
                // Skipped when opening, writing or closing the file throws.
                galleryAddPic(pathfile);
                Toast.makeText(this, "IMAGE SAVED SUCCESFULL", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the media scanner to index the new file so gallery apps can list it.
     */
    private void galleryAddPic(String path) {
        Intent mediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediascan.setData(contentUri);
        sendBroadcast(mediascan);
    }

    /**
     * Creates a new interstitial object on each call, dropping any previous one, and starts
     * loading it; the page counter decides when show() is called.
     */
    private void Loadads() {
        inters = new InterstitialAd(this);
        inters.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        inters.loadAd(adRequest);
        if (!inters.isLoaded()) {
            AdRequest ad = new AdRequest.Builder().build();
            inters.loadAd(ad);
        }
    }

    /**
     * The banner goes into ln2 and then loads; setContentView must have run first.
     */
    private void createBN(String id) {
        LinearLayout l = findViewById(R.id.ln2);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        l.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
