package com.jallerio.djmarshmellowallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** A clock that moves while background work ends, and images. */
final class Host {
    private Host() {
    }

    /** Runs the main looper, moving the clock, until done answers true or about ms have passed. */
    static boolean idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long waited = 0; !done.getAsBoolean() && waited < ms; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** Writes a small PNG and gives its file: link. */
    static String image(File dir, String name) throws IOException {
        File file = new File(dir, name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return "file://" + file.getAbsolutePath();
    }
}
