/*
 * Draws a hue ring around a filled center circle that shows the current color, and lets touch pick
 * a color. A press or drag that starts outside the center recolors the center from the pointer's
 * angle around it. A press that starts inside the center and is released inside it reports the
 * center's color to the listener. onMeasure sets the center, radius and ring rectangle that
 * drawing and touch rely on.
 */
package cardgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public final class ColorWheelView extends View {

    public final ColorListener listener;
    public final Paint ringPaint;
    public final Paint centerPaint;

    public float centerX;
    public float centerY;
    public float radius; // Radius of the center circle, also the ring's stroke width
    public RectF ringRect;

    public boolean dragging;
    /**
     * Whether the pointer is inside the center during a press that began there; it sets the halo's
     * opacity.
     */
    public boolean inside;

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.translate(centerX, centerY);
        canvas.drawOval(ringRect, ringPaint);
        canvas.drawCircle(0f, 0f, radius, centerPaint);
        // The halo is drawn with the fill paint in stroke style. Style and color are restored
        // afterwards because setAlpha changed the color's alpha.
        if (dragging) {
            final int color = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);
            // Fade out the alpha if the pointer has moved out of the center circle.
            centerPaint.setAlpha(inside ? 0xFF : 0x80);
            canvas.drawCircle(0f, 0f, radius + centerPaint.getStrokeWidth(),
                    centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        centerX = w / 2;
        centerY = h / 2;
        // Sizes come from the shorter side. A 600x900 view gives a ring stroke and center radius
        // of 100, a halo stroke of 20 and a ring path radius of (600-100)/2 = 250, so the ring's
        // outer edge reaches the view's edge.
        final int restrainedDimension = w > h ? h : w;
        ringPaint.setStrokeWidth(radius = restrainedDimension / 6);
        centerPaint.setStrokeWidth(restrainedDimension / 30);
        final float ringMiddleRadius = (restrainedDimension
                - ringPaint.getStrokeWidth()) * 0.5f;
        ringRect = new RectF(-ringMiddleRadius, -ringMiddleRadius,
                ringMiddleRadius, ringMiddleRadius);
        setMeasuredDimension(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Coordinates are made relative to the center, so distance and angle are measured from it.
        final float x = event.getX() - centerX;
        final float y = event.getY() - centerY;
        final boolean isInside = Math.sqrt(x * x + y * y) <= radius;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = isInside;
                if (isInside) {
                    inside = true;
                    invalidate();
                    return true;
                }
            // A press outside the center has no break above, so it falls into this case and
            // recolors at once.
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Repaint only when the pointer crosses the center's edge.
                    if (inside == isInside) {
                        return true;
                    }
                    inside = isInside;
                } else {
                    // atan2 divided by 2*pi gives -0.5..0.5, and negatives are shifted up by one.
                    // Pointing straight up (y negative) gives -0.25, which becomes hue 0.75.
                    final float angle = (float) Math.atan2(y, x) / 6.283185F;
                    centerPaint.setColor(ColorPickerDialog.colorForHue(angle < 0f ? angle + 1f : angle));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The color is reported only if the press began inside the center and also
                    // ends there.
                    if (isInside) {
                        final int colour = centerPaint.getColor();
                        listener.onColorPicked(colour);
                    }
                    dragging = false;
                    invalidate();
                }
                return true;
        }
        return true;
    }

    public ColorWheelView(Context context, ColorListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        final Shader hueShader = new SweepGradient(0, 0, ColorPickerDialog.HUE_COLOURS, null);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(hueShader);
        ringPaint.setStyle(Paint.Style.STROKE);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(initialColor);
    }
}
