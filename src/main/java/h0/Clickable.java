/*
 * Holds a sprite's state, its anchor and its touch rectangle, and wraps Canvas calls so callers
 * pass layout units. Every helper multiplies x by scale.scaleX and y by scale.scaleY before
 * drawing. contains() tests points in layout units, which matches the touch coordinates GameBean
 * passes on, already divided by the scale. The engine reference supplies the shared paints by
 * index.
 */
package h0;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.game.core.GameBean;

/**
 * Base of the sprites. Positions and sizes are in layout units and scaled to pixels when drawn.
 */
public class Clickable {
    public int state;
    public int x;
    public int y;
    public Scale scale;
    public androidx.lifecycle.k_2 resources;
    private final GameBean game;
    // Touch rectangle {dx, dy, w, h} relative to x, y.
    private int[] rect = new int[4];

    public Clickable(GameBean bean) {
        this.game = bean;
        // Scale and images are captured here, so sprites must be built after
        // GameBean.onSizeChanged has created them.
        this.scale = bean.scale;
        this.resources = bean.images;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setPosition(int[] p) {
        this.x = p[0];
        this.y = p[1];
    }

    public final void setRect(int[] r) {
        // The caller's array is kept, not copied, so later changes to it move the touch area.
        this.rect = r;
    }

    public final boolean contains(int px, int py) {
        int left = this.x + this.rect[0];
        int top = this.y + this.rect[1];
        // Half-open test. Example: x = 100 with rect {0, 0, 50, 20} hits px 100 to 149; 150
        // misses.
        return px >= left && px < left + this.rect[2] && py >= top && py < top + this.rect[3];
    }

    // The cached images are already scaled, so they are drawn at their own size.
    public final void drawImage(Canvas canvas, int id, int x, int y) {
        Drawable image = this.resources.getDrawable(id);
        int left = (int) (x * this.scale.scaleX);
        int top = (int) (y * this.scale.scaleY);
        image.setBounds(left, top, left + image.getIntrinsicWidth(), top + image.getIntrinsicHeight());
        image.draw(canvas);
    }

    public final void drawImageAlpha(Canvas canvas, int id, int x, int y, int alpha) {
        Drawable image = this.resources.getDrawable(id);
        // The previous alpha is put back so the change lasts only for this draw.
        int previous = image.getAlpha();
        image.setAlpha(alpha);
        drawImage(canvas, id, x, y);
        image.setAlpha(previous);
    }

    public final void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        canvas.drawText(text, x * this.scale.scaleX, y * this.scale.scaleY, paint);
    }

    // Top-left corner and size.
    public final void drawBox(Canvas canvas, float x, float y, float w, float h, Paint paint) {
        Scale s = this.scale;
        canvas.drawRect(x * s.scaleX, y * s.scaleY, (x + w) * s.scaleX, (y + h) * s.scaleY, paint);
    }

    // Centre and half size.
    public final void fillRect(Canvas canvas, float cx, float cy, float halfW, float halfH, Paint paint) {
        Scale s = this.scale;
        // Example: cx = 100 with halfW = 10 spans 90 to 110 before scaling.
        canvas.drawRect((cx - halfW) * s.scaleX, (cy - halfH) * s.scaleY, (cx + halfW) * s.scaleX, (cy + halfH) * s.scaleY, paint);
    }

    public final ColorValue getPaint(int index) {
        return this.game.paints[index];
    }
}
