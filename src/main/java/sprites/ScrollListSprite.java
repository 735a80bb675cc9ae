package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.game.core.GameBean;

import h0.Clickable;
import h0.Scale;
import multicast.Entry;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ScrollListSprite extends Clickable {
    public h0.ColorValue backgroundPaint;
    public int centerX;
    public int centerY;
    public h0.ColorValue dividerPaint;
    public int dragStart;
    public h0.ColorValue framePaint;
    public int halfHeight;
    public int halfWidth;
    public int height;
    public ConcurrentSkipListMap items;
    public int lastY;
    public int maxScroll;
    public int rowHeight;
    public int scrollBase;
    public int width;
    public final float textScale;
    public int selectedIndex = -1;
    public h0.ColorValue outlinePaint;
    public h0.ColorValue textPaint;

    public ScrollListSprite(GameBean bean) {
        super(bean);
        this.textScale = bean.scale.scaleX;
    }

    // Current scroll position, kept between 0 and maxScroll.
    public final int scrollOffset() {
        // Dragging upward (lastY below dragStart) scrolls further down the list. For example, base
        // 50, dragStart 400 and lastY 300 give 150, before clamping to maxScroll.
        int offset = (this.dragStart - this.lastY) + this.scrollBase;
        int max = this.maxScroll;
        if (offset > max) {
            return max;
        }
        if (offset < 0) {
            return 0;
        }
        return offset;
    }

    public final void drawList(Canvas canvas) {
        if (this.state != 1) {
            return;
        }
        fillRect(canvas, this.centerX, this.centerY, this.halfWidth + 5, this.halfHeight + 5, this.framePaint);
        int left = this.x;
        int top = this.y;
        int width = this.width;
        int height = this.height;
        Scale scale = this.scale;
        float scaleX = scale.scaleX;
        float clipLeft = left * scaleX;
        float scaleY = scale.scaleY;
        float clipTop = top * scaleY;
        canvas.save();
        canvas.clipRect(clipLeft, clipTop, width * scaleX + clipLeft, height * scaleY + clipTop);
        fillRect(canvas, this.centerX, this.centerY, this.halfWidth, this.halfHeight, this.backgroundPaint);
        int index = 0;
        // The map iterates in key order. Each row's index is written into entry.row here, and
        // handleTouch matches the release against those rows.
        for (Entry entry : (Collection<Entry>) this.items.values()) {
            entry.row = index;
            String str = entry.name;
            // The row colour paint is created lazily, once per entry, from entry.color.
            if (entry.paint == null) {
                entry.paint = new h0.ColorValue(entry.color);
                entry.paint.mode = 1;
            }
            h0.ColorValue colorValue = entry.paint;
            int rowX = this.centerX;
            // This is the row centre in unscrolled layout. For example, rowHeight 100, y 0, index
            // 2 and offset 30 give 220.
            int rowY = this.rowHeight / 2 + (this.rowHeight * index + this.y) - scrollOffset();
            // The pressed row is drawn at half alpha.
            colorValue.setAlpha(this.selectedIndex == index ? 125 : 255);
            fillRect(canvas, rowX, rowY, this.halfWidth, this.rowHeight / 2, colorValue);
            // The white 15-wide stroke is drawn first, then the other paint on top of it, with the
            // same text.
            drawText(canvas, str, rowX, rowY, this.outlinePaint);
            drawText(canvas, str, rowX, rowY, this.textPaint);
            fillRect(canvas, rowX, (this.rowHeight / 2) + rowY, this.halfWidth, 1.0f, this.dividerPaint);
            index++;
        }
        canvas.restore();
    }

    public final int indexOfName(String str) {
        for (Entry entry : (Collection<Entry>) this.items.values()) {
            if (entry.address.equals(str)) {
                // Returns the entry's key, not its row position. With duplicate addresses, the
                // lowest key wins.
                return entry.key;
            }
        }
        return -1;
    }

    public final void setBounds(int[] bounds) {
        int left = bounds[0];
        this.x = left;
        int top = bounds[1];
        this.y = top;
        this.width = bounds[2];
        this.height = bounds[3];
        // Row height is fixed at 100 whatever bounds are given.
        this.rowHeight = 100;
        this.halfWidth = bounds[2] / 2;
        this.halfHeight = this.height / 2;
        this.centerX = left + this.halfWidth;
        this.centerY = top + this.halfHeight;
        this.backgroundPaint = new h0.ColorValue(255, 255, 255, 255);
        this.backgroundPaint.mode = 1;
        this.framePaint = new h0.ColorValue(this.textScale, 0, 0, 0, 0);
        this.framePaint.mode = 1;
        this.dividerPaint = new h0.ColorValue(this.textScale, 0, 0, 0, 0);
        this.dividerPaint.mode = 1;
        // This replaces the map, so any entries added before this call are dropped.
        this.items = new ConcurrentSkipListMap<>();
        setRect(new int[]{0, 0, this.width, this.height});
        this.textPaint = new h0.ColorValue(this.textScale, 0, 0, 0, 70);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.outlinePaint = new h0.ColorValue(this.textScale, 0, 0, 0, 70);
        this.outlinePaint.setTextAlign(Paint.Align.CENTER);
        this.outlinePaint.setARGB(255, 255, 255, 255);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(15);
    }

    // action is a MotionEvent action (press, move, release); returns the entry picked on release.
    public final Entry handleTouch(int touchX, int touchY, int action) {
        // A press only counts inside the touch area. The row is found from the committed
        // scrollBase, clamped as the rows are drawn, without any drag in progress.
        if (action == MotionEvent.ACTION_DOWN) {
            if (contains(touchX, touchY)) {
                this.dragStart = touchY;
                this.lastY = touchY;
                int offset = (touchY - this.y) + scrollOffset();
                this.selectedIndex = -1;
                int row = 0;
                while (true) {
                    if (row >= this.items.size()) {
                        break;
                    }
                    row++;
                    // This picks the first row whose bottom edge lies below the press. For
                    // example, offset 250 with rowHeight 100 selects row 2. A press past the last
                    // row leaves -1.
                    if (offset < this.rowHeight * row) {
                        this.selectedIndex = row - 1;
                        break;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A dragStart above 0 marks a drag in progress, so a press at y 0 is never treated as
            // a drag.
            if (this.dragStart > 0) {
                // Once the drag has scrolled the list, or the finger has moved more than half a
                // row, the press no longer selects.
                if (scrollOffset() != this.scrollBase || Math.abs(this.dragStart - this.lastY) > this.rowHeight / 2) {
                    this.selectedIndex = -1;
                }
                this.lastY = touchY;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (this.dragStart > 0) {
                this.lastY = touchY;
                // Commits the clamped drag into scrollBase before the drag fields are reset to 0.
                this.scrollBase = scrollOffset();
                this.dragStart = 0;
                this.lastY = 0;
            }
            // Returns the entry whose row matches the selection. A selection of -1 matches no
            // drawn row and gives null. The rows come from the last drawList.
            int selected = this.selectedIndex;
            Iterator it = this.items.values().iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                if (entry.row == selected) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Must be run after the items change. For example, 8 items of height 100 in a 500-high list
     * give 300.
     */
    public final void updateMaxScroll() {
        int total = this.items.size() * this.rowHeight;
        int height = this.height;
        if (height < total) {
            this.maxScroll = total - height;
        } else {
            this.maxScroll = 0;
        }
    }
}
