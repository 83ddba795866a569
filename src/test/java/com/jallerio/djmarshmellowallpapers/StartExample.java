/*
 * Runs the app's launch flow end to end under Robolectric and prints what it shows instead of
 * asserting. It starts the launcher activity from the package manager's launch intent and lets
 * about 3000 ms pass so the splash can start the next activity. It then starts that activity,
 * waits up to 10000 ms for grid cells with images, and prints the wallpaper count and links.
 */
package com.jallerio.djmarshmellowallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.IntStream;

/** Starts the app as Android would, with Robolectric as the host; the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // Each activity is built from the class named in its intent, so the launcher declared in
        // the manifest decides what runs first.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("showing " + splash.getLocalClassName());
        Host.idleUntil(() -> false, 3000);

        Activity main = launch(shadowOf(app).getNextStartedActivity());
        RecyclerView grid = main.findViewById(R.id.recycler);
        // Counts as loaded only once there is at least one cell and each visible cell has a
        // drawable; the cast requires every grid child to be an ImageView.
        boolean loaded = Host.idleUntil(() -> grid.getChildCount() > 0 && IntStream.range(0, grid.getChildCount())
                .allMatch(i -> ((ImageView) grid.getChildAt(i)).getDrawable() != null), 10000);
        System.out.println("showing " + main.getLocalClassName() + ": " + Commons.Wallpaper.size()
                + " wallpapers, " + grid.getChildCount() + " cells in view, images loaded: " + loaded);
        for (Items item : Commons.Wallpaper) {
            System.out.println("  " + item.link);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }
}
