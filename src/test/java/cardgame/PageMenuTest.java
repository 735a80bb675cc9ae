/*
 * Drives the menu's colour picker end to end. It shows the menu page and runs the game loop, then
 * touches the swatch so the picker dialog opens. The dialog's ColorWheelView is laid out by hand
 * at a known 600x600, so the centre is 300,300. A press and release on the ring at 550,300 selects
 * hue 0, red, and a press in the centre is left open for each test to release.
 */
package cardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.core.GameBean;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Player colour: the menu's swatch opens the picker; a ring touch sets the hue, a press and release
// in the centre confirms it.
@RunWith(RobolectricTestRunner.class)
public class PageMenuTest {
    GameBean bean;
    ColorWheelView wheel;

    @Before
    public void openPicker() {
        bean = new GameBean(Robolectric.buildActivity(Activity.class).setup().get());
        bean.layout(0, 0, 1280, 752);
        // Asks the bean for page 2; idling the main looper for 200 ms lets the game loop switch to
        // it.
        bean.nextScreen = 2;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A touch at 700,100 hits the swatch, which opens the picker dialog.
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 700, 100, 0));
        // The wheel is the first child of the dialog's content frame.
        wheel = (ColorWheelView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The wheel is measured and laid out at exactly 600x600, so the touch coordinates below
        // are fixed.
        int size = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        wheel.measure(size, size);
        wheel.layout(0, 0, 600, 600);
        // The ring right of the centre: hue 0, red.
        touch(MotionEvent.ACTION_DOWN, 550, 300);
        touch(MotionEvent.ACTION_UP, 550, 300);
        // The press lands in the centre, and each test decides where the release goes.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
    }

    void touch(int action, float x, float y) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void releaseInCentrePicksTheColour() {
        // A release 20 right and 10 above the centre still counts as the centre, so red is picked.
        touch(MotionEvent.ACTION_UP, 320, 290);
        assertEquals(0xFFFF0000, bean.playerColor);
        // The menu's swatch paint takes the new colour as well.
        assertEquals(0xFFFF0000, ((DefaultPage) bean.page).swatch.paint.getColor());
    }

    @Test
    public void releaseOutsideCentrePicksNothing() {
        int before = bean.playerColor;
        // A release 150 below the centre is off the centre, so the colour stays and the dialog
        // stays open.
        touch(MotionEvent.ACTION_UP, 300, 450);
        assertEquals(before, bean.playerColor);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
