/*
 * Drives the wallpaper viewer DisplayDj under Robolectric against three small local PNGs placed in
 * the shared Commons.Wallpaper list, opened at position 2. setUp resets that list, the viewer's
 * static counters and Picasso's provider before each test. The tests then click the speed-dial
 * actions or turn the ViewPager, and check the started intents, permission requests, toasts, saved
 * file and media-scanner broadcast. Interstitial activity is counted from the "Ads" log lines that
 * the ad stub writes, because that stub never loads an ad.
 */
package com.jallerio.djmarshmellowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DisplayDjTest {
    @Rule
    public TemporaryFolder images = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Commons.Wallpaper.clear();
        for (String name : new String[]{"a", "b", "c"}) {
            Commons.Wallpaper.add(new Items(Host.image(images.getRoot(), name)));
        }
        // Position 2 is the last of the three images; the download test expects this page to be
        // saved as image2.jpg.
        Commons.index = 2;
        // Registers Picasso's initialising provider by hand so Picasso has a context inside the
        // test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The counts are static: start each test from a new process's values.
        setStatic("counter", 8);
        setStatic("click", 3);
    }

    /**
     * Writes a private static int of DisplayDj by reflection; a renamed or retyped field makes
     * setUp fail with NoSuchFieldException or IllegalArgumentException.
     */
    private static void setStatic(String name, int value) throws Exception {
        Field field = DisplayDj.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(null, value);
    }

    private static DisplayDj open() {
        return Robolectric.buildActivity(DisplayDj.class).setup().get();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void turnPage(DisplayDj viewer) {
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Moves to a neighbouring page: from 0 it goes to 1, and from any other page it goes to 0.
        // Each call is therefore a real page change, even from the opening page 2.
        pager.setCurrentItem(pager.getCurrentItem() == 0 ? 1 : 0);
    }

    private static long ads(String what) {
        // Counts the log lines under tag Ads whose message starts with the given prefix; within
        // one test the count only grows, so tests compare counts before and after.
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith(what)).count();
    }

    @Test
    public void shareSendsTheText() {
        DisplayDj viewer = open();
        viewer.findViewById(R.id.fab_share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hi dear , you can Download  best wallpaper for Dj Marshmello "
                + "https://play.google.com/store/apps/details?id=com.jallerio.djmarshmellowallpapers",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadWithoutPermissionAsksForIt() throws Exception {
        DisplayDj viewer = open();
        // The viewer may already ask for the permission when it opens, so the request made by the
        // click is told apart from that one by identity.
        ShadowActivity.PermissionsRequest onOpening = shadowOf(viewer).getLastRequestedPermission();
        viewer.findViewById(R.id.fab_download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertNotSame(onOpening, request);
        assertEquals(Commons.request, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Runs the looper for about 300 ms so that any late save would have time to appear before
        // the folder is checked.
        Host.idleUntil(() -> false, 300);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "marshmello").exists());
    }

    @Test
    public void downloadSavesTheCurrentPage() throws Exception {
        grant();
        DisplayDj viewer = open();
        // Not in Picasso's cache yet, so it arrives after a collection.
        Commons.Wallpaper.set(2, new Items(Host.image(images.getRoot(), "d")));
        viewer.findViewById(R.id.fab_download).performClick();
        // Only requests a collection; the file must still appear within the 5000 ms wait even if
        // one happens while the new image is loading.
        System.gc();
        File saved = new File(Environment.getExternalStorageDirectory(), "marshmello/image2.jpg");
        assertTrue(Host.idleUntil(saved::exists, 5000));
        // The saved file must also be announced to the media scanner with its own file: URI.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(saved).equals(i.getData())));
    }

    @Test
    public void permissionAnswerToasts() {
        DisplayDj viewer = open();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        viewer.onRequestPermissionsResult(Commons.request, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Succesfull", ShadowToast.getTextOfLatestToast());
        viewer.onRequestPermissionsResult(Commons.request, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // An empty answer is treated as a denial: three toasts in all, the last one Permission
        // Denied.
        viewer.onRequestPermissionsResult(Commons.request, new String[0], new int[0]);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsAndRateOpenTheStore() {
        DisplayDj viewer = open();
        viewer.findViewById(R.id.fab_more).performClick();
        MainDjTest.assertView("https://play.google.com/store/apps/developer?id=example-developer",
                shadowOf(viewer).getNextStartedActivity());
        viewer.findViewById(R.id.fab_rate).performClick();
        MainDjTest.assertView("https://play.google.com/store/apps/details?id=com.jallerio.djmarshmellowallpapers",
                shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void everyThirdShareOrDownloadShowsTheInterstitial() {
        grant();
        DisplayDj viewer = open();
        // A single page turn, far short of the eighth, so any interstitial below comes from the
        // click count reset to 3 in setUp.
        turnPage(viewer);
        viewer.findViewById(R.id.fab_share).performClick();
        viewer.findViewById(R.id.fab_download).performClick();
        // The first two actions after the reset show nothing; the third action, a share, shows the
        // interstitial once.
        assertEquals(0, ads("interstitial show"));
        viewer.findViewById(R.id.fab_share).performClick();
        assertEquals(1, ads("interstitial show"));
    }

    @Test
    public void everyEighthPageChangeShowsTheInterstitial() {
        DisplayDj viewer = open();
        // The banner is placed as the first child of ln2 as soon as the viewer is set up.
        assertTrue(((LinearLayout) viewer.findViewById(R.id.ln2)).getChildAt(0) instanceof AdView);
        for (int i = 1; i <= 7; i++) {
            turnPage(viewer);
        }
        assertEquals(0, ads("interstitial show"));
        long loads = ads("interstitial loadAd");
        // The eighth change shows the interstitial without logging a new loadAd for that turn; the
        // ninth turn then logs another loadAd.
        turnPage(viewer);
        assertEquals(1, ads("interstitial show"));
        assertEquals(loads, ads("interstitial loadAd"));
        turnPage(viewer);
        assertTrue(ads("interstitial loadAd") > loads);
    }

    @Test
    public void countLeftByAnEarlierOpeningDoesNotThrow() {
        // Seven turns in a viewer that is then closed, plus one turn in a new viewer, make eight
        // in all. Yet nothing throws and no interstitial is shown, so the count left in the static
        // fields must not carry the new viewer to the eighth-turn show.
        DisplayDj first = open();
        for (int i = 1; i <= 7; i++) {
            turnPage(first);
        }
        first.onBackPressed();
        turnPage(open());
        assertEquals(0, ads("interstitial show"));
    }
}
