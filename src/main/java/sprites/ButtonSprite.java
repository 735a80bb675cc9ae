/*
 * Draws one image at the sprite position, chosen by state: 0 gives image 1, 1 gives image 2, 2
 * gives image 5, and any other state returns without drawing.
 */
package sprites;

import android.graphics.Canvas;

import com.game.core.GameBean;

import h0.Clickable;

public final class ButtonSprite extends Clickable {
    public ButtonSprite(GameBean bean) {
        super(bean);
    }

    public final void drawSprite(Canvas canvas) {
        int left;
        int top;
        int imageId;
        int state = this.state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    return;
                }
                left = this.x;
                top = this.y;
                imageId = 5;
            } else {
                left = this.x;
                top = this.y;
                imageId = 2;
            }
        } else {
            left = this.x;
            top = this.y;
            imageId = 1;
        }
        drawImage(canvas, imageId, left, top);
    }
}
