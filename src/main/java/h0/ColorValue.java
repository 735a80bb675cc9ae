/*
 * Paint with antialiasing always on, built from one ARGB int, from four separate channels, or as
 * an opaque text paint whose size is given in layout units.
 */
package h0;

import android.graphics.Paint;

public final class ColorValue extends Paint {
    public int mode;

    public ColorValue(int argb) {
        super(Paint.ANTI_ALIAS_FLAG);
        setColor(argb);
    }

    public ColorValue(int a, int r, int g, int b) {
        super(Paint.ANTI_ALIAS_FLAG);
        setARGB(a, r, g, b);
    }

    // Opaque colour with a text size given in layout units.
    public ColorValue(float scale, int r, int g, int b, int textSize) {
        super(Paint.ANTI_ALIAS_FLAG);
        setARGB(255, r, g, b);
        setTextSize(textSize * scale);
    }
}
