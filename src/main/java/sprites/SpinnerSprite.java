/*
 * Draws a waiting overlay with a ring of eight dots. advance, in states 1 and 3, turns the ring by
 * 0.04 radians and recomputes each dot's offset from LayoutConfig.dotCircle, and drawDots reads
 * those offsets. States 1 and 3 dim a 1280 by 752 area, then draw a 300 by 200 panel, a label
 * (quitLabel for 1, joinLabel for 3) and the dots. State 2 draws a panel with quitLabel only, and
 * other states draw nothing.
 */
package sprites;

import android.graphics.Canvas;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import h0.Clickable;
import h0.Scale;


public final class SpinnerSprite extends Clickable {
    public float angle;
    public final int[][] points;
    public final float sectorAngle;

    public SpinnerSprite(GameBean bean) {
        super(bean);
        // The offsets start at zero, so a draw before the first advance puts every dot at the
        // sprite position.
        this.points = new int[8][2];
        // 0.7853982 is pi/4, which spaces the eight dots evenly around a full turn.
        this.sectorAngle = 0.7853982f;
    }

    public final void drawDots(Canvas canvas) {
        int state = this.state;
        if (state == 3 || state == 1) {
            drawBox(canvas, 0.0f, 0.0f, 1280.0f, 752.0f, getPaint(7));
            fillRect(canvas, this.x, this.y, 300, 200, getPaint(3));
            int current = this.state;
            if (current == 1) {
                String str = LayoutConfig.quitLabel;
                int left = this.x + LayoutConfig.spinnerLabelOffset[0];
                int top = this.y + LayoutConfig.spinnerLabelOffset[1];
                drawText(canvas, str, left, top, getPaint(4));
            } else if (current == 3) {
                String str2 = LayoutConfig.joinLabel;
                int left = this.x + LayoutConfig.spinnerLabelOffset[0];
                int top = this.y + LayoutConfig.spinnerLabelOffset[1];
                drawText(canvas, str2, left, top, getPaint(4));
            }
            int i = 0;
            while (true) {
                int[][] points = this.points;
                if (i >= points.length) {
                    return;
                }
                float pointX = this.x + points[i][0];
                float pointY = this.y + points[i][1];
                // Each dot takes its paint from dotPaints by dot number, so that table needs at
                // least eight entries.
                h0.ColorValue dotPaint = getPaint(LayoutConfig.dotPaints[i]);
                Scale scale = this.scale;
                float scaledX = pointX * scale.scaleX;
                float scaledY = pointY * scale.scaleY;
                canvas.save();
                // The dot radius is 10 units, scaled by scaleX only.
                canvas.drawCircle(scaledX, scaledY, scale.scaleX * 10.0f, dotPaint);
                canvas.restore();
                i++;
            }
        } else {
            if (state != 2) {
                return;
            }
            fillRect(canvas, this.x, this.y, 300, 200, getPaint(5));
            drawText(canvas, LayoutConfig.quitLabel, this.x, this.y, getPaint(6));
        }
    }

    // Moves the dots one step further around the circle.
    public final void advance() {
        int state = this.state;
        if (state == 3 || state == 1) {
            // angle keeps growing with no wrap and is used only inside cos and sin. For example,
            // after 10 calls it is 0.4, and dot 2 sits at 2 × 0.785 + 0.4 ≈ 1.97 radians.
            this.angle += 0.04f;
            int i = 0;
            while (true) {
                int[][] points = this.points;
                if (i >= points.length) {
                    return;
                }
                // Centre dotCircle[0],[1] and radius dotCircle[2], relative to the sprite
                // position. The results are truncated to whole units.
                points[i][0] = LayoutConfig.dotCircle[0] + ((int) (Math.cos((i * this.sectorAngle) + this.angle) * LayoutConfig.dotCircle[2]));
                int[] point = points[i];
                int[] circle = LayoutConfig.dotCircle;
                point[1] = circle[1] + ((int) (Math.sin((i * this.sectorAngle) + this.angle) * circle[2]));
                i++;
            }
        }
    }
}
