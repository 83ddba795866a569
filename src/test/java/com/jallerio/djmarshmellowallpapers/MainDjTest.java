/*
 * Tests the wallpaper grid MainDj against the Firebase stub, whose address points at a temporary
 * folder so that the node Marshmello is read from Marshmello.json there. setUp empties the shared
 * Commons.Wallpaper list, registers Picasso's provider and sets the address. Each test then starts
 * the activity and runs the looper until the background read posts back. It checks the grid,
 * progress bar, started intents, toasts and exit dialog. assertView is shared with DisplayDjTest
 * for store and web links.
 */
package com.jallerio.djmarshmellowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainDjTest {
    @Rule
    public TemporaryFolder db = new TemporaryFolder();

    @Before
    public void setUp() {
        Commons.Wallpaper.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The stub reads this property on each getInstance call, so a value set before start takes
        // effect; the missing-node test changes it on every pass of its loop.
        System.setProperty("firebase.database.url", "file://" + db.getRoot());
    }

    private void node(String json) throws Exception {
        // Writes the JSON that the stub returns for <folder>/Marshmello.json; the file name has to
        // match the node MainDj reads.
        Files.write(new File(db.getRoot(), "Marshmello.json").toPath(), json.getBytes("UTF-8"));
    }

    private MainDj start() {
        return Robolectric.buildActivity(MainDj.class).setup().get();
    }

    /** Three wallpapers under keys that the database orders as 2, 10, b. */
    private MainDj browse() throws Exception {
        // Keys are written in the order b, 10, 2. Whole-number keys sort first by value (2 before
        // 10) and b comes last, so the list should hold a.png, b.png, c.png in that order.
        node("{\"b\":{\"link\":\"" + Host.image(db.getRoot(), "c") + "\"},\"10\":{\"link\":\""
                + Host.image(db.getRoot(), "b") + "\"},\"2\":{\"link\":\"" + Host.image(db.getRoot(), "a") + "\"}}");
        final MainDj main = start();
        final RecyclerView grid = main.findViewById(R.id.recycler);
        // Waits up to 5000 ms, running the looper, for the background read to post back and for
        // three cells to be laid out.
        assertTrue(Host.idleUntil(() -> grid.getChildCount() == 3, 5000));
        return main;
    }

    @Test
    public void browseFillsTheGridInKeyOrder() throws Exception {
        MainDj main = browse();
        assertEquals(3, Commons.Wallpaper.size());
        for (int i = 0; i < 3; i++) {
            // "abc".charAt(i) gives the expected file for position i: 0 is a.png, 1 is b.png and 2
            // is c.png.
            assertTrue(Commons.Wallpaper.get(i).link.endsWith("/" + "abc".charAt(i) + ".png"));
        }
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void missingNodeOrFailedReadLeavesListAndProgress() throws Exception {
        node("null");
        // Both passes read a node holding null. The folder address finds it and gets a snapshot
        // that does not exist. The /absent address fails to open and reaches onCancelled. Either
        // way the list stays empty and the progress bar stays visible.
        for (String url : new String[]{"file://" + db.getRoot(), "file://" + db.getRoot() + "/absent"}) {
            System.setProperty("firebase.database.url", url);
            MainDj main = start();
            // Nothing signals that the read has ended, so the looper simply runs for about 300 ms.
            Host.idleUntil(() -> false, 300);
            assertTrue(Commons.Wallpaper.isEmpty());
            assertEquals(View.VISIBLE, main.findViewById(R.id.progress).getVisibility());
        }
    }

    @Test
    public void tappingACellOpensTheViewerThere() throws Exception {
        MainDj main = browse();
        ((RecyclerView) main.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayDj.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a new viewer to show that the tapped position 1
        // reaches the pager, with all three wallpapers as pages.
        ViewPager pager = Robolectric.buildActivity(DisplayDj.class, intent).setup().get().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void bottomNavigation() {
        MainDj main = start();
        assertTrue(((LinearLayout) main.findViewById(R.id.adcont)).getChildAt(0) instanceof AdView);
        main.findViewById(R.id.navigation_info).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(Disclaimer.class.getName(), info.getComponent().getClassName());
        // The info item opens Disclaimer, which gets its own banner as the first child of addisc.
        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class, info).setup().get();
        assertTrue(((LinearLayout) disclaimer.findViewById(R.id.addisc)).getChildAt(0) instanceof AdView);

        main.findViewById(R.id.navigation_home).performClick();
        assertEquals("This is Home", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.navigation_privacy).performClick();
        assertView("https://privacy.example/dj-wallpapers", shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.navigation_more).performClick();
        assertView("https://play.google.com/store/apps/developer?id=example-developer",
                shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainDj main = start();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("See you Later",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper runs before the check so that work posted by the button handler is done; the
        // positive button opens the store page and keeps the activity running.
        shadowOf(Looper.getMainLooper()).idle();
        assertView("https://play.google.com/store/apps/details?id=com.jallerio.djmarshmellowallpapers",
                shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the activity.
        assertTrue(main.isFinishing());
    }

    /**
     * Compares only the action and the data string, not the target package or flags.
     */
    static void assertView(String address, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }
}
