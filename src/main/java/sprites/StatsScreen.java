/*
 * Sprite that shows a Stats summary and its sample history as text. loadStats must run before a
 * state-1 draw, because it formats every value into the string fields and arrays that draw reads.
 * It turns the count, best, total and average into strings and turns each history sample into a
 * date label plus a row of value strings. draw places those strings using the offset tables in
 * LayoutConfig.
 */
package sprites;

import android.graphics.Canvas;

import app.layout.LayoutConfig;

import cardgame.Sample;

import com.game.core.GameBean;

import h0.Clickable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import stats.Stats;

public final class StatsScreen extends Clickable {

    /**
     * Shared with scratchDate across calls, so loadStats must not run on two threads at once.
     */
    public final SimpleDateFormat dateFmt = new SimpleDateFormat("MM-dd HH:mm");
    public final Date scratchDate = new Date();
    public String[] dateLabels;
    public String[][] valueGrid;
    public String bestText, averageText, countText, totalText;

    public final void loadStats(Stats s) {
        bestText = "" + s.best;
        // Integer average that shows 0 when there are no samples. For example, total 25 and count
        // 4 give 25 / 4 = 6, shown as "6".
        averageText = "" + (s.count != 0 ? s.total / s.count : 0);
        countText = "" + s.count;
        totalText = "" + s.total;
        // The cast needs history to be a Vector, which Stats creates only when built with kind 2.
        Vector history = (Vector) s.history;
        dateLabels = new String[history.size()];
        // Four value columns per row: a sample with more than four values overflows its row, and
        // one with fewer leaves null cells that draw still reads.
        valueGrid = new String[history.size()][4];

        for(int i = 0; i < history.size(); i++) {
            Sample x = (Sample) history.get(i);
            // A single Date is reused for every label, because the formatter reads it only during
            // format.
            scratchDate.setTime(x.timestamp);
            this.dateLabels[i] = this.dateFmt.format(this.scratchDate);

            for(int k = 0; k < x.values.length; ++k) {
                this.valueGrid[i][k] = "" + x.values[k];
            }
        }
    }

    public final void draw(Canvas canvas) {
        // Only state 1 draws; the fields must already be filled by loadStats.
        if(this.state == 1) {
            int i;

            // Each layout row holds a paint index, an x offset and a y offset relative to the
            // sprite.
            for(i = 0; i < LayoutConfig.standingNames.length; ++i) {
                this.drawText(canvas, LayoutConfig.standingNames[i], this.x + LayoutConfig.headerLayouts[i][1], this.y + LayoutConfig.headerLayouts[i][2], this.getPaint(LayoutConfig.headerLayouts[i][0]));
            }

            this.drawText(canvas, this.countText, this.x + LayoutConfig.totalLayouts[0][1], this.y + LayoutConfig.totalLayouts[0][2], this.getPaint(LayoutConfig.totalLayouts[0][0]));
            this.drawText(canvas, this.bestText, this.x + LayoutConfig.totalLayouts[1][1], this.y + LayoutConfig.totalLayouts[1][2], this.getPaint(LayoutConfig.totalLayouts[1][0]));
            this.drawText(canvas, this.totalText, this.x + LayoutConfig.totalLayouts[2][1], this.y + LayoutConfig.totalLayouts[2][2], this.getPaint(LayoutConfig.totalLayouts[2][0]));
            this.drawText(canvas, this.averageText, this.x + LayoutConfig.totalLayouts[3][1], this.y + LayoutConfig.totalLayouts[3][2], this.getPaint(LayoutConfig.totalLayouts[3][0]));

            // Each history row is drawn 50 pixels below the one before it. Row 2, for example,
            // sits at y plus its layout's y offset plus 100.
            for(i = 0; i < this.dateLabels.length; ++i) {
                this.drawText(canvas, this.dateLabels[i], this.x + LayoutConfig.sampleLayouts[0][1], this.y + LayoutConfig.sampleLayouts[0][2] + i * 50, this.getPaint(LayoutConfig.sampleLayouts[0][0]));
                this.drawText(canvas, this.valueGrid[i][0], this.x + LayoutConfig.sampleLayouts[1][1], this.y + LayoutConfig.sampleLayouts[1][2] + i * 50, this.getPaint(LayoutConfig.sampleLayouts[1][0]));
                this.drawText(canvas, this.valueGrid[i][1], this.x + LayoutConfig.sampleLayouts[2][1], this.y + LayoutConfig.sampleLayouts[2][2] + i * 50, this.getPaint(LayoutConfig.sampleLayouts[2][0]));
                this.drawText(canvas, this.valueGrid[i][2], this.x + LayoutConfig.sampleLayouts[3][1], this.y + LayoutConfig.sampleLayouts[3][2] + i * 50, this.getPaint(LayoutConfig.sampleLayouts[3][0]));
                this.drawText(canvas, this.valueGrid[i][3], this.x + LayoutConfig.sampleLayouts[4][1], this.y + LayoutConfig.sampleLayouts[4][2] + i * 50, this.getPaint(LayoutConfig.sampleLayouts[4][0]));
            }
        }

    }

    public StatsScreen(GameBean bean) {
        super(bean);
    }
}
