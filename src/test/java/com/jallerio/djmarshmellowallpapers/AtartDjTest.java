/*
 * Checks the splash screen's timed hand-off under Robolectric's clock. While the main looper is
 * run to just short of the delay, nothing starts and the splash keeps running. One more
 * millisecond starts MainDj and leaves the splash finishing.
 */
package com.jallerio.djmarshmellowallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AtartDjTest {

    @Test
    public void splashOpensMainDjAfterThreeSeconds() {
        long shown = SystemClock.uptimeMillis();
        AtartDj splash = Robolectric.buildActivity(AtartDj.class).setup().get();
        // Measured from the uptime read before setup, so the time setup already used is subtracted
        // and the looper stops one millisecond short of 3000 ms after showing; the idle of 1 ms
        // below crosses that mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shown + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainDj.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
