/*
 * Drives FadeSprite.updateAlpha and ScrollListSprite.handleTouch with chosen elapsed times and
 * touch rows. After every step it compares alpha, state, scroll and the returned Entry with
 * hand-traced numbers. Both sprites use one GameBean on the Robolectric application and one 64x64
 * canvas for drawList.
 */
package sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.core.GameBean;
import multicast.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// FadeSprite's two alpha cycles; ScrollListSprite's press, drag and release selection and its
// scroll clamp.
@RunWith(RobolectricTestRunner.class)
public class UiSpriteRulesTest {
    final GameBean bean = new GameBean(RuntimeEnvironment.getApplication());
    final Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

    static void step(FadeSprite f, long elapsed, int alpha, int state) {
        f.updateAlpha(elapsed);
        assertEquals(alpha, f.alpha);
        assertEquals(state, f.state);
    }

    @Test
    public void kindZeroFadesInToOneAndOutToFour() {
        FadeSprite f = new FadeSprite(bean, 0); // elapsed / 8 per step
        f.setState(2);
        // Starting from 0, 800 / 8 = 100; then 1240 / 8 = 155 lands exactly on 255, yet state 2
        // only turns to 1 on the next call.
        step(f, 800, 100, 2);
        step(f, 1240, 255, 2);
        step(f, 64, 255, 1);
        step(f, 800, 255, 1); // 1 holds
        f.setState(3);
        // Here 2040 / 8 = 255 empties alpha in one call; as when fading in, state 4 comes one call
        // later.
        step(f, 2040, 0, 3);
        step(f, 8, 0, 4);
        step(f, 800, 0, 4);
    }

    @Test
    public void kindOneRisesToTwoAndFallsToZero() {
        FadeSprite f = new FadeSprite(bean, 1); // elapsed / 2 per step
        f.alpha = 90;
        f.setState(1);
        // The first update after setState(1) drops the preset 90 to 0 and moves to state 4, which
        // then rises by 400 / 2 = 200 and then by 110 / 2 = 55 to reach 255.
        step(f, 16, 0, 4);
        step(f, 400, 200, 4);
        step(f, 110, 255, 4);
        step(f, 2, 255, 2);
        f.alpha = 0;
        step(f, 16, 255, 2); // 2 keeps the screen covered
        f.setState(3);
        step(f, 16, 255, 5);
        step(f, 300, 230, 5); // a gap above 255 ms lowers by 25 only
        // In int division 255 / 2 = 127, so 230 − 127 = 103; then 206 / 2 = 103 lands on 0, and
        // state 0 follows one call later.
        step(f, 255, 103, 5);
        step(f, 206, 0, 5);
        step(f, 2, 0, 0);
        step(f, 400, 0, 0);
    }

    // Rows of 100 in a 400x250 list at (100, 50), keys 1..rows, drawn once (which numbers them).
    ScrollListSprite list(int rows) {
        bean.layout(0, 0, 1280, 752);
        ScrollListSprite l = new ScrollListSprite(bean);
        l.setBounds(new int[] {100, 50, 400, 250});
        for (int k = 1; k <= rows; k++) {
            Entry e = new Entry();
            e.key = k;
            e.name = "R" + k;
            l.items.put(k, e);
        }
        // Five rows are 500 high in a 250 list, so maxScroll is 250; two rows (200) fit and give
        // 0.
        l.updateMaxScroll();
        l.setState(1);
        l.drawList(canvas);
        return l;
    }

    // Press at ys[0], move through the middle ones, release at the last.
    static Entry touch(ScrollListSprite l, int... ys) {
        // The action codes are MotionEvent's: 0 down, 2 move, 1 up; the release's return value is
        // the result.
        l.handleTouch(200, ys[0], 0);
        for (int i = 1; i < ys.length - 1; i++) {
            l.handleTouch(200, ys[i], 2);
        }
        return l.handleTouch(200, ys[ys.length - 1], 1);
    }

    @Test
    public void releasePicksThePressedRowUnlessDraggedPastHalfARow() {
        ScrollListSprite l = list(2);
        assertEquals(0, l.maxScroll);
        // The press at 160 is 160 − 50 = 110 into the list, which falls in the second 100-high
        // row.
        assertEquals(2, touch(l, 160, 160).key);
        assertNull(touch(l, 280, 280)); // below the last row
        // A 40 drag (60 to 100) is under half a row, so the pressed row still counts; the 60 drag
        // (60 to 120) below passes half a row and picks nothing.
        assertEquals(1, touch(l, 60, 100, 100, 100).key);
        assertEquals(0, l.scrollBase); // dragged down from the top: stays at 0
        assertNull(touch(l, 60, 120, 120, 120));
    }

    @Test
    public void scrollStaysWithinZeroAndMaxScroll() {
        ScrollListSprite l = list(5);
        assertEquals(250, l.maxScroll);
        touch(l, 290, 10, 10, 10);
        // Dragging up 280 (290 to 10) would scroll 280; the scroll is held at maxScroll, 250.
        assertEquals(250, l.scrollBase);
        assertEquals(5, touch(l, 260, 260).key); // 210 + 250 down the list: the fifth row
        assertEquals(5, touch(l, 260, 260, 260).key); // a move that scrolls nothing keeps it
        touch(l, 60, 300, 400, 400);
        // Dragging down 340 from 250 would give −90; the scroll is held at 0.
        assertEquals(0, l.scrollBase);
        touch(l, 290, 10, 10, 10);
        // Rows that close while scrolled: the press finds the row drawn under it.
        for (int k = 3; k <= 5; k++) {
            l.items.remove(k);
        }
        l.updateMaxScroll();
        l.drawList(canvas);
        // With two rows maxScroll is 0, and y 60 (10 into the list) hitting the first row shows
        // the earlier 250 scroll no longer applies.
        assertEquals(1, touch(l, 60, 60).key);
    }
}
