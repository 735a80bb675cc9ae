/*
 * Lays the bean out at 640x376, puts in a page that only records what onTouch receives, and sends
 * one ACTION_UP at pixel (320, 94).
 */
package ui;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Touches reach the current page in layout units (1280x752), whatever the view's pixel size.
@RunWith(RobolectricTestRunner.class)
public class UiTouchTest {
    @Test
    public void touchReachesPageInLayoutUnits() {
        GameBean bean = new GameBean(RuntimeEnvironment.getApplication());
        // 640x376 is half of 1280x752 on both axes, so each coordinate should double.
        bean.layout(0, 0, 640, 376);
        float[] got = new float[3];
        bean.page = new BaseScreen(bean) {
            public void init() {}
            public void release() {}
            public void update() {}
            public void animate(long elapsedMs) {}
            public void draw(Canvas canvas) {}
            public void onTouch(float x, float y, MotionEvent e) { got[0] = x; got[1] = y; got[2] = e.getAction(); }
            public void onBack() {}
            public void onMessage(int what) {}
        };
        // The arguments to obtain are down time, event time, action, x, y and meta state.
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 320, 94, 0));
        // 320 × 2 = 640 and 94 × 2 = 188; the action comes through unchanged.
        assertArrayEquals(new float[] {640, 188, MotionEvent.ACTION_UP}, got, 0.01f);
    }
}
