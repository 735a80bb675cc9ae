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
    public int rank;
    public int[] starCounts;
    public int[][] pieceRows;
    public String[] titles;
    public String[] subtitles;

    public ResultSprite(GameBean bean) {
        super(bean);
        this.frameIds = bean.useSetA ? LayoutConfig.keyCodesA : LayoutConfig.keyCodesB;
    }

    /**
     * setResult must have run first, because every array read here is only filled by it.
     */
    public final void drawResults(Canvas canvas) {
        if (this.state != 1) {
            return;
        }
        drawImage(canvas, 150, this.x, this.y);
        // Always four slots, each holding the image chosen per player in setResult.
        for (int i = 0; i < 4; i++) {
            drawImage(canvas, this.starCounts[i], this.x + LayoutConfig.gridPositions[i][0], this.y + LayoutConfig.gridPositions[i][1]);
        }
        for (int i = 0; i < this.titles.length; i++) {
            drawText(canvas, this.titles[i], this.x + LayoutConfig.widths1[0], this.y + LayoutConfig.widths1[1] + LayoutConfig.widths1[2] * i, getPaint(8));
        }
        for (int i = 0; i < this.subtitles.length; i++) {
            drawText(canvas, this.subtitles[i], this.x + LayoutConfig.widths2[0], this.y + LayoutConfig.widths2[1] + LayoutConfig.widths2[2] * i, getPaint(19));
            drawText(canvas, this.subtitles[i], this.x + LayoutConfig.widths2[0], this.y + LayoutConfig.widths2[1] + LayoutConfig.widths2[2] * i, getPaint(20));
        }
        for (int row = 0; row < this.pieceRows.length; row++) {
            int length = this.pieceRows[row].length;
            int available = LayoutConfig.widths3[5];
            // Cards of a row share the available width, but are never spread wider than the maximum step.
            int spacing = length > 1 ? Math.min(available / (length - 1), LayoutConfig.widths3[6]) : 0;
            int col = 0;
            while (col < this.pieceRows[row].length) {
                int frameId = this.frameIds[this.pieceRows[row][col]];
                int[] layout = LayoutConfig.widths3;
                Drawable drawable = this.resources.e(frameId);
                Scale scale = this.scale;
                CardUtils.drawCard(canvas, drawable, (col * spacing) + this.x + layout[0], this.y + layout[1] + (layout[4] * row), (int) (layout[2] * scale.scaleX), (int) (layout[3] * scale.scaleY), scale);
                col++;
            }
        }
        // The marker image 148 moves down by widths4[2] for each rank.
        drawImage(canvas, 148, this.x + LayoutConfig.widths4[0], this.y + LayoutConfig.widths4[1] + (LayoutConfig.widths4[2] * this.rank));
    }

    /**
     * outcome.states must have at least four entries. A player in state 1 gets 124 if it is the
     * local player and 123 otherwise. State 2 gets 121. Any other state leaves image id 0.
     */
    public final void setResult(Outcome outcome) {
        this.titles = (String[]) outcome.names;
        int[] images = new int[4];
        for (int i = 0; i < 4; i++) {
            int playerState = ((int[]) outcome.status)[i];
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
        this.starCounts = images;
        this.pieceRows = (int[][]) outcome.hands;
        int[] scores = (int[]) outcome.counts;
        this.subtitles = new String[scores.length];
        // Each score becomes its decimal text, one line per score.
        for (int i = 0; i < scores.length; i++) {
            this.subtitles[i] = "" + scores[i];
        }
        this.rank = outcome.winner;
    }
}
