/*
 * Converts layout units to pixels: the constructor keeps the view's pixel size and divides it once
 * by the 1280x752 layout.
 */
package h0;

/**
 * Pixels per layout unit. The layout is 1280x752 units; width and height are the view's pixels.
 */
public final class Scale {
    public float scaleX;
    public float scaleY;
    public int width;
    public int height;

    public Scale(int width, int height) {
        this.width = width;
        this.height = height;
        this.scaleX = width / 1280f;
        this.scaleY = height / 752f;
    }
}
