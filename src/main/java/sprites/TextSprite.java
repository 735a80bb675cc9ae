/*
 * Draws a card or card-related image chosen by state, with frame as an index into the card frame
 * id table picked at construction. States 1, 15 and 16 draw the card upright, turned 90 degrees,
 * or through CardUtils at a scaled 100 by 138. States 12 and 3 draw image 125, and 3 adds the text
 * twice. States 13, 14 and 2 draw 128, 129, or the card with 126 on top, and 6 draws the card with
 * a glowing bitmap. setNumber sets the text that state 3 shows.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import h0.Clickable;
import h0.Scale;
import util.CardUtils;

public final class TextSprite extends Clickable {
    public final int[] frameIds;
    public int frame;
    public int shadowRadius;
    public String text;

    public TextSprite(GameBean bean) {
        super(bean);
        this.frameIds = bean.useSetA ? LayoutConfig.cardKeysA : LayoutConfig.cardKeysB;
    }

    public final void drawSprite(Canvas canvas) {
        int state = this.state;
        int[] frameIds = this.frameIds;
        if (state == 1) {
            drawImage(canvas, frameIds[this.frame], this.x, this.y);
            return;
        }
        Scale scale = this.scale;
        androidx.lifecycle.k_2 resources = this.resources;
        if (state == 15) {
            // Card turned by 90 degrees around its top left corner.
            int frameId = frameIds[this.frame];
            int left = this.x;
            int top = this.y;
            Drawable drawable = resources.getDrawable(frameId);
            // 100 by 138 is the drawn card size in layout units, converted to pixels by the scale
            // factors and truncated.
            int width = (int) (100 * scale.scaleX);
            int height = (int) (138 * scale.scaleY);
            canvas.save();
            int scaledLeft = (int) (left * scale.scaleX);
            int scaledTop = (int) (top * scale.scaleY);
            drawable.setBounds(scaledLeft, scaledTop, width + scaledLeft, scaledTop + height);
            canvas.rotate(90.0f, scaledLeft, scaledTop);
            // After the turn about the top-left corner, the card would lie left of that corner.
            // Shifting by -height in the turned frame moves it so it spans height to the right and
            // width downward from the corner.
            canvas.translate(0.0f, -height);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }
        if (state == 16) {
            int frameId = frameIds[this.frame];
            int left = this.x;
            int top = this.y;
            CardUtils.drawCard(canvas, resources.getDrawable(frameId), left, top, (int) (100 * scale.scaleX), (int) (138 * scale.scaleY), scale);
            return;
        }
        if (state == 12) {
            drawImage(canvas, 125, this.x, this.y);
            return;
        }
        int imageId;
        if (state == 13) {
            imageId = 128;
        } else if (state == 14) {
            imageId = 129;
        } else if (state == 2) {
            drawImage(canvas, frameIds[this.frame], this.x, this.y);
            imageId = 126;
        } else if (state == 3) {
            drawImage(canvas, 125, this.x, this.y);
            String str = this.text;
            int left = this.x;
            int[] offset = LayoutConfig.deckTextOffset;
            // The same text is drawn twice at one spot, with paint 18 underneath and paint 17 on
            // top.
            drawText(canvas, str, left + offset[0], this.y + offset[1], getPaint(18));
            drawText(canvas, this.text, this.x + offset[0], this.y + offset[1], getPaint(17));
            return;
        } else {
            if (state == 6) {
                drawImage(canvas, frameIds[this.frame], this.x, this.y);
                int left = this.x;
                int top = this.y;
                int radius = this.shadowRadius;
                // Resource 127 is cast to BitmapDrawable, so getDrawable must return one for state
                // 6 to draw.
                Bitmap bitmap = ((BitmapDrawable) resources.getDrawable(127)).getBitmap();
                float scaleX = scale.scaleX;
                int scaledTop = (int) (top * scale.scaleY);
                // A new Paint is made on every state 6 draw, carrying only the shadow layer.
                Paint glowPaint = new Paint();
                // The glow is opaque white, with shadowRadius scaled by scaleX only.
                glowPaint.setShadowLayer((int) (radius * scaleX), 0.0f, 0.0f, Color.WHITE);
                canvas.save();
                canvas.drawBitmap(bitmap, (int) (left * scaleX), scaledTop, glowPaint);
                canvas.restore();
            }
            // State 6, after its drawing, and every unlisted state return here without the
            // trailing drawImage.
            return;
        }
        drawImage(canvas, imageId, this.x, this.y);
    }

    public final void setNumber(int number) {
        // The text shown in state 3 is built by this helper from an empty first argument and the
        // number.
        this.text = com.google.android.gms.ads.identifier.a_2.n("", number);
    }
}
