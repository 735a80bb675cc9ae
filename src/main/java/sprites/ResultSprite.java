/*
 * Result panel for a four-seat round. setResult copies names, hands, counts and winner from an
 * Outcome and turns each seat's status into an icon id. drawResults runs only in state 1 and draws
 * background image 150, the seat icons, the name and count columns, one row of cards per hand and
 * the winner marker, each offset from the sprite by LayoutConfig tables. setResult must run before
 * the first state 1 draw, because drawResults reads the arrays it fills.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import h0.Clickable;
import h0.Scale;
import cardgame.Outcome;
import util.CardUtils;

public final class ResultSprite extends Clickable {
    public final int[] frameIds;
    public int winner;
    public int[] seatIcons;
    public int[][] hands;
    public String[] names;
    public String[] counts;

    public ResultSprite(GameBean bean) {
        super(bean);
        // The card frame id table is chosen from set A or B by the bean flag and fixed here. Hand
        // entries are indexes into it.
        this.frameIds = bean.useSetA ? LayoutConfig.cardKeysA : LayoutConfig.cardKeysB;
    }

    public final void drawResults(Canvas canvas) {
        if (this.state != 1) {
            return;
        }
        drawImage(canvas, 150, this.x, this.y);
        // Exactly four seat icons are drawn, matching the four-entry array setResult builds.
        for (int i = 0; i < 4; i++) {
            drawImage(canvas, this.seatIcons[i], this.x + LayoutConfig.seatIconPositions[i][0], this.y + LayoutConfig.seatIconPositions[i][1]);
        }
        for (int i = 0; i < this.names.length; i++) {
            drawText(canvas, this.names[i], this.x + LayoutConfig.nameColumn[0], this.y + LayoutConfig.nameColumn[1] + LayoutConfig.nameColumn[2] * i, getPaint(8));
        }
        // Each count is drawn twice at the same point, first with paint 19 and then with paint 20
        // on top.
        for (int i = 0; i < this.counts.length; i++) {
            drawText(canvas, this.counts[i], this.x + LayoutConfig.countColumn[0], this.y + LayoutConfig.countColumn[1] + LayoutConfig.countColumn[2] * i, getPaint(19));
            drawText(canvas, this.counts[i], this.x + LayoutConfig.countColumn[0], this.y + LayoutConfig.countColumn[1] + LayoutConfig.countColumn[2] * i, getPaint(20));
        }
        for (int row = 0; row < this.hands.length; row++) {
            int length = this.hands[row].length;
            int available = LayoutConfig.handRows[5];
            // Cards of a row share the available width, but are never spread wider than the maximum step.
            int spacing = length > 1 ? Math.min(available / (length - 1), LayoutConfig.handRows[6]) : 0;
            // Example: with 300 available, a maximum step of 40 and 5 cards, 300/4 = 75 is capped
            // to 40. With 13 cards, 300/12 = 25 is used. A single card gets step 0.
            int col = 0;
            while (col < this.hands[row].length) {
                int frameId = this.frameIds[this.hands[row][col]];
                int[] layout = LayoutConfig.handRows;
                Drawable drawable = this.resources.getDrawable(frameId);
                Scale scale = this.scale;
                // Card x advances by spacing per column and y by handRows[4] per row. Width and
                // height are handRows[2] and [3] multiplied by the scale factors and truncated.
                CardUtils.drawCard(canvas, drawable, (col * spacing) + this.x + layout[0], this.y + layout[1] + (layout[4] * row), (int) (layout[2] * scale.scaleX), (int) (layout[3] * scale.scaleY), scale);
                col++;
            }
        }
        // The marker image 148 moves down by winnerMarker[2] for each seat.
        drawImage(canvas, 148, this.x + LayoutConfig.winnerMarker[0], this.y + LayoutConfig.winnerMarker[1] + (LayoutConfig.winnerMarker[2] * this.winner));
    }

    /**
     * outcome.status must have at least four entries. A player in state 1 gets 124 if it is the
     * local player and 123 otherwise. State 2 gets 121. Any other state leaves image id 0.
     */
    public final void setResult(Outcome outcome) {
        this.names = outcome.names;
        // Seats whose status is neither 1 nor 2 keep the array default of 0.
        int[] images = new int[4];
        for (int i = 0; i < 4; i++) {
            int playerState = outcome.status[i];
            if (playerState == 1) {
                if (outcome.seat == i) {
                    images[i] = 124;
                } else {
                    images[i] = 123;
                }
            } else if (playerState == 2) {
                images[i] = 121;
            }
        }
        this.seatIcons = images;
        this.hands = outcome.hands;
        int[] scores = outcome.counts;
        this.counts = new String[scores.length];
        for (int i = 0; i < scores.length; i++) {
            // Concatenating with an empty string turns each count into text, so 7 becomes "7". The
            // array length follows outcome.counts, not the seat count.
            this.counts[i] = "" + scores[i];
        }
        this.winner = outcome.winner;
    }
}
