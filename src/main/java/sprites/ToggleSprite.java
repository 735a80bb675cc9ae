/*
 * Draws a player panel, only in states 1 and 2. It draws a backdrop box, an inner box whose paint
 * depends on onTurn, one icon at a position chosen by state, and the label text. Other states draw
 * nothing. backdrop and label must be set before such a draw.
 */
package sprites;

import android.graphics.Canvas;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import h0.Clickable;

public final class ToggleSprite extends Clickable {
    public h0.ColorValue backdrop;
    public boolean onTurn;
    public String label;

    public ToggleSprite(GameBean bean) {
        super(bean);
    }

    public final void drawToggle(Canvas canvas) {
        int left;
        int[] offset;
        int offsetX;
        int top;
        int offsetY;
        int state = this.state;
        if (state == 2 || state == 1) {
            // The backdrop at x-6, y-6 measuring 252 by 167 frames the 240 by 155 inner box by 6
            // units on every side (240 + 12 = 252, 155 + 12 = 167).
            drawBox(canvas, this.x - 6, this.y - 6, 252, 167, this.backdrop);
            // onTurn selects paint 11 with images 124 and 122, otherwise paint 9 with 123 and
            // 121.
            if (this.onTurn) {
                drawBox(canvas, this.x, this.y, 240, 155, getPaint(11));
                // State 1 places its image at playerIconPos, state 2 at computerIconPos.
                if (state != 1) {
                    left = this.x;
                    offset = LayoutConfig.computerIconPos;
                    offsetX = offset[0];
                    top = this.y;
                    offsetY = offset[1];
                    drawImage(canvas, 122, left + offsetX, top + offsetY);
                } else {
                    left = this.x;
                    offset = LayoutConfig.playerIconPos;
                    offsetX = offset[0];
                    top = this.y;
                    offsetY = offset[1];
                    drawImage(canvas, 124, left + offsetX, top + offsetY);
                }
            } else {
                drawBox(canvas, this.x, this.y, 240, 155, getPaint(9));
                if (state != 1) {
                    left = this.x;
                    offset = LayoutConfig.computerIconPos;
                    offsetX = offset[0];
                    top = this.y;
                    offsetY = offset[1];
                    drawImage(canvas, 121, left + offsetX, top + offsetY);
                } else {
                    left = this.x;
                    offset = LayoutConfig.playerIconPos;
                    offsetX = offset[0];
                    top = this.y;
                    offsetY = offset[1];
                    drawImage(canvas, 123, left + offsetX, top + offsetY);
                }
            }
            String str = this.label;
            int textX = this.x + LayoutConfig.labelPos[0];
            int textY = this.y + LayoutConfig.labelPos[1];
            // The label is drawn last, so it sits above both boxes and the icon. It uses paint 10
            // whatever onTurn is.
            drawText(canvas, str, textX, textY, getPaint(10));
        }
    }
}
