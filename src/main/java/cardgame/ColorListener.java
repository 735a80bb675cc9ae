/*
 * Callback that receives a picked color as an int.
 */
package cardgame;

public interface ColorListener {
	void onColorPicked(int color);
}
