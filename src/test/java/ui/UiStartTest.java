/*
 * Builds MainActivity with Robolectric, moves the paused main looper through virtual time, and
 * checks that bean.shownScreen goes from 1 to 2 with no input. It saves a PNG of each screen under
 * target.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.game.core.GameBean;
import com.game.wifideuces.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The start: the Activity opens on the splash (page 1), which turns into the menu (page 2) by itself.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h752dp-land-mdpi")
public class UiStartTest {
    @Test
    public void splashTurnsIntoMenu() throws Exception {
        GameBean bean = Robolectric.buildActivity(MainActivity.class).setup().get().bean;
        // Idling runs only the tasks due in the first 1500 ms of virtual time; the splash must
        // still be shown then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, bean.shownScreen);
        shot(bean, "ui-splash.png");
        // Runs at most 300 steps of 100 ms, or 30 s of virtual time, leaving as soon as the screen
        // changes; the next assertion reports a splash that never ends.
        for (int i = 0; i < 300 && bean.shownScreen == 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, bean.shownScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shot(bean, "ui-menu.png");
    }

    static void shot(GameBean bean, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(bean.getWidth(), bean.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A few frames, as on screen, so that sprites fading in by frame count are done.
        for (int i = 0; i < 6; i++) {
            // Clearing to transparent before each frame leaves only the last frame in the saved
            // image.
            bitmap.eraseColor(0);
            bean.draw(canvas);
        }
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
