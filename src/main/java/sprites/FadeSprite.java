/*
 * Full-screen fade overlay driven by a small state machine: updateAlpha moves alpha by elapsed and
 * switches state, and drawOverlay paints for the current state. With kind 0, state 2 raises alpha
 * by elapsed/8 until it passes 255 and moves to state 1, while state 3 lowers it until below 0 and
 * moves to state 4. Any other kind steps from 1 to 4, rises by elapsed/2 to state 2 and holds at
 * 255; from 3 it goes to 5 and falls to 0. Kind 0 draws only in states 1 to 3, other kinds in
 * states 1 to 5.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.core.GameBean;

import h0.Clickable;
import h0.Scale;

public final class FadeSprite extends Clickable {
    public int alpha;
    public final GameBean bean;
    public final int kind;

    public FadeSprite(GameBean bean, int kind) {
        super(bean);
        this.kind = kind;
        this.bean = bean;
    }

    public final void drawOverlay(Canvas canvas) {
        h0.ColorValue paint;
        int state = this.state;
        if (this.kind != 0) {
            if (state == 1 || state == 4 || state == 3 || state == 5 || state == 2) {
                Paint overlay = getPaint(23);
                overlay.setAlpha(this.alpha);
                Scale screen = this.bean.scale;
                canvas.save();
                canvas.drawRect(0.0f, 0.0f, screen.width, screen.height, overlay);
                canvas.restore();
                return;
            }
            return;
        }
        // Kind 0 fills the screen with paint 1 at that paint's own alpha, and only image 3 takes
        // the animated alpha.
        if (state == 1 || state == 2 || state == 3) {
            paint = getPaint(1);
            Scale screen = this.bean.scale;
            canvas.save();
            canvas.drawRect(0.0f, 0.0f, screen.width, screen.height, paint);
            canvas.restore();
            drawImageAlpha(canvas, 3, this.x, this.y, this.alpha);
        }
    }

    public final void updateAlpha(long elapsed) {
        // nextState starts at 4 and is shared. A nonzero kind in state 1 moves to 4, and the kind
        // 0 falling path also ends in 4. It is set to 5 below for the path where a nonzero kind
        // leaves state 3.
        int nextState = 4;
        int state = this.state;
        if (this.kind != 0) {
            if (state == 1) {
                this.alpha = 0;
            } else {
                if (state == 4) {
                    int raised = this.alpha + ((int) (elapsed / 2));
                    this.alpha = raised;
                    if (raised > 255) {
                        this.alpha = 255;
                        this.state = 2;
                    }
                    return;
                }
                nextState = 5;
                if (state != 3) {
                    if (state == 5) {
                        // The fall is capped: an elapsed above 255 lowers alpha by a fixed 25
                        // instead of elapsed/2. For example, elapsed 40 lowers alpha by 20 and
                        // elapsed 400 lowers it by 25. The rise in state 4 has no such cap.
                        if (elapsed > 255) {
                            this.alpha -= 25;
                        } else {
                            this.alpha -= (int) (elapsed / 2);
                        }
                        if (this.alpha < 0) {
                            this.alpha = 0;
                            this.state = 0;
                        }
                        return;
                    }
                    if (state == 2) {
                        this.alpha = 255;
                    }
                    return;
                }
                this.alpha = 255;
            }
            this.state = nextState;
            return;
        }
        if (state == 2) {
            // Example: with elapsed 16 each call adds 2, so starting from 0 the 128th call reaches
            // 256, which is clamped to 255 and switches to state 1.
            int raised = this.alpha + ((int) (elapsed / 8));
            this.alpha = raised;
            if (raised <= 255) {
                return;
            }
            this.alpha = 255;
            nextState = 1;
        } else {
            if (state != 3) {
                return;
            }
            int lowered = this.alpha - ((int) (elapsed / 8));
            this.alpha = lowered;
            if (lowered >= 0) {
                return;
            }
            this.alpha = 0;
        }
        this.state = nextState;
    }
}
