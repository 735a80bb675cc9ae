/*
 * Draws a sprite whose image is chosen by state and fades in after activation. setActive(true)
 * resets fadeStep to 0. Each later draw, through drawFading or the state 5 box, raises fadeStep
 * until it reaches 5, so the first five draws use alpha 125 and later ones are opaque. States 1 to
 * 4 and 6 to 10 draw fixed image ids, and state 5 draws a 230 by 100 box with the stored paint.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.core.GameBean;

import h0.Clickable;

public final class AnimatedSprite extends Clickable {
    public boolean active;
    public int fadeStep;
    public h0.ColorValue paint;

    public AnimatedSprite(GameBean bean) {
        super(bean);
    }

    // The first frames after activation are drawn half transparent.
    public final void drawFading(Canvas canvas, int imageId) {
        // fadeStep counts draw calls, not time. After setActive(true), calls one to five see steps
        // 0 to 4 and draw at 125, and from the sixth call on the step stays at 5.
        int step = this.fadeStep;
        if (step < 5) {
            this.fadeStep = step + 1;
            drawImageAlpha(canvas, imageId, this.x, this.y, 125);
        } else {
            drawImage(canvas, imageId, this.x, this.y);
        }
    }

    public final void drawState(Canvas canvas) {
        Paint paint;
        int alpha;
        int state = this.state;
        if (state == 1) {
            drawFading(canvas, 4);
            return;
        }
        if (state == 2) {
            drawFading(canvas, 7);
            return;
        }
        if (state == 3) {
            drawFading(canvas, 6);
            return;
        }
        if (state == 4) {
            drawFading(canvas, 10);
            return;
        }
        // Only state 5 falls through to the box drawing below; any state outside 1 to 10 returns
        // without drawing.
        if (state != 5) {
            if (state == 6) {
                drawFading(canvas, 11);
                return;
            }
            if (state == 7) {
                drawFading(canvas, 13);
                return;
            }
            if (state == 8) {
                drawFading(canvas, 14);
                return;
            }
            if (state == 9) {
                drawFading(canvas, 15);
                return;
            } else {
                if (state != 10) {
                    return;
                }
                drawFading(canvas, 149);
                return;
            }
        }
        int step = this.fadeStep;
        if (step < 5) {
            this.fadeStep = step + 1;
            paint = this.paint;
            alpha = 125;
        } else {
            paint = this.paint;
            alpha = 255;
        }
        // paint must be set before a state 5 draw, because setAlpha is called on it directly and
        // the new alpha stays on that object after the draw.
        paint.setAlpha(alpha);
        drawBox(canvas, this.x, this.y, 230, 100, this.paint);
    }

    public final void setActive(boolean active) {
        this.active = active;
        if (active) {
            this.fadeStep = 0;
        }
    }
}
