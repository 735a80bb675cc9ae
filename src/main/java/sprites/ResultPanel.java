/*
 * Clickable sprite that draws a status text whose source and paints depend on state. States 2, 3
 * and 4 draw the same string twice with two paints, so the second pass is drawn over the first.
 * State 1 draws text once, and any other state draws nothing.
 */
package sprites;

import android.graphics.Canvas;

import app.layout.LayoutConfig;

import com.game.core.GameBean;

import h0.Clickable;

public final class ResultPanel extends Clickable {
    public String text;

    public ResultPanel(GameBean bean) {
        super(bean);
    }

    public final void draw(Canvas canvas) {
        if(this.state == 2) {
            this.drawText(canvas, this.text, this.x, this.y, this.getPaint(22));
            this.drawText(canvas, this.text, this.x, this.y, this.getPaint(21));
        } else if(this.state == 4) {
            // States 4 and 3 ignore the text field and use cardTexts entries 0 and 1.
            this.drawText(canvas, LayoutConfig.cardTexts[0], this.x, this.y, this.getPaint(16));
            this.drawText(canvas, LayoutConfig.cardTexts[0], this.x, this.y, this.getPaint(15));
        } else if(this.state == 3) {
            this.drawText(canvas, LayoutConfig.cardTexts[1], this.x, this.y, this.getPaint(16));
            this.drawText(canvas, LayoutConfig.cardTexts[1], this.x, this.y, this.getPaint(15));
        } else if(this.state == 1) {
            this.drawText(canvas, this.text, this.x, this.y, this.getPaint(2));
        }

    }
}
