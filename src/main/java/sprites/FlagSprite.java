/*
 * Draws a status image chosen by state at the sprite position. States 1 to 4 draw images 8, 9, 12
 * and 16. States 5 to 11, 19 and 20 first draw the flag (144 if selected, else 145) and then
 * images 130 to 136, 146 or 147 over it. States 12 to 18 draw images 137 to 143 without the flag.
 * Any other state draws nothing.
 */
package sprites;

import android.graphics.Canvas;

import com.game.core.GameBean;

import h0.Clickable;

public final class FlagSprite extends Clickable {
    public boolean selected;

    public FlagSprite(GameBean bean) {
        super(bean);
    }

    /**
     * A selected option shows image 144, otherwise 145.
     */
    public final void drawFlag(Canvas canvas) {
        int left;
        int top;
        int imageId;
        if (this.selected) {
            left = this.x;
            top = this.y;
            imageId = 144;
        } else {
            left = this.x;
            top = this.y;
            imageId = 145;
        }
        drawImage(canvas, imageId, left, top);
    }

    public final void drawStatus(Canvas canvas) {
        int left;
        int top;
        // imageId starts at 8 so state 1 reaches the shared drawImage at the end with that value.
        // Every other branch either overwrites it or returns early.
        int imageId = 8;
        int state = this.state;
        if (state == 1) {
            left = this.x;
            top = this.y;
        } else {
            if (state == 2) {
                drawImage(canvas, 9, this.x, this.y);
                return;
            }
            if (state == 3) {
                drawImage(canvas, 12, this.x, this.y);
                return;
            }
            if (state == 4) {
                drawImage(canvas, 16, this.x, this.y);
                return;
            }
            // The flag is drawn first so the status image, placed at the same x and y, lands on
            // top of it.
            if (state == 5) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 130;
            } else if (state == 6) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 131;
            } else if (state == 7) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 132;
            } else if (state == 8) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 133;
            } else if (state == 9) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 134;
            } else if (state == 10) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 135;
            } else if (state == 11) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 136;
            } else if (state == 19) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 146;
            } else if (state == 20) {
                drawFlag(canvas);
                left = this.x;
                top = this.y;
                imageId = 147;
            } else if (state == 12) {
                left = this.x;
                top = this.y;
                imageId = 137;
            } else if (state == 13) {
                left = this.x;
                top = this.y;
                imageId = 138;
            } else if (state == 14) {
                left = this.x;
                top = this.y;
                imageId = 139;
            } else if (state == 15) {
                left = this.x;
                top = this.y;
                imageId = 140;
            } else if (state == 16) {
                left = this.x;
                top = this.y;
                imageId = 141;
            } else if (state == 17) {
                left = this.x;
                top = this.y;
                imageId = 142;
            } else if (state == 18) {
                left = this.x;
                top = this.y;
                imageId = 143;
            } else {
                return;
            }
        }
        drawImage(canvas, imageId, left, top);
    }
}
