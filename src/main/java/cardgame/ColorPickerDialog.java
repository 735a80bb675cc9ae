/*
 * Dialog that shows a ColorWheelView seeded with the initial color. The wheel's pick reaches the
 * caller's listener through setColor, which then closes the dialog. The class also owns the hue
 * table used for the wheel's ring and the interpolation that turns a hue fraction into a color.
 */
package cardgame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

public final class ColorPickerDialog extends Dialog {

    public static final int[] HUE_COLOURS = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
            0xFFFFFF00, 0xFFFF0000};

	public final ColorListener listener;
	public final int initialColor;

	public static int colorForHue(float hue) {
		if (hue <= 0f) {
			return HUE_COLOURS[0];
		} else if (hue >= 1f) {
			return HUE_COLOURS[6];
		}
		// Hue 0..1 spans six segments between the seven table entries, and the clamps above keep i
		// + 1 at most 6. For example, hue 0.25 gives v 1.5, i 1 and t 0.5, so each channel lands
		// halfway between entries 1 and 2.
		final float v = hue * 6f;
		final int i = (int) v;
		final float t = v - i;
		final int startColour = HUE_COLOURS[i];
		final int endColour = HUE_COLOURS[i + 1];
		return Color.argb(
				Color.alpha(startColour) + Math.round(t * (Color.alpha(endColour) - Color.alpha(startColour))),
				Color.red(startColour) + Math.round(t * (Color.red(endColour) - Color.red(startColour))),
				Color.green(startColour) + Math.round(t * (Color.green(endColour) - Color.green(startColour))),
				Color.blue(startColour) + Math.round(t * (Color.blue(endColour) - Color.blue(startColour))));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    setContentView(new ColorWheelView(getContext(), this::setColor, initialColor));
    setTitle("Pick a Color");
	}

	public ColorPickerDialog(Context context, ColorListener listener, int initialColor) {
		super(context);
		this.listener = listener;
		this.initialColor = initialColor;
	}

	private void setColor(int color) {
		listener.onColorPicked(color);
		dismiss();
	}
}
