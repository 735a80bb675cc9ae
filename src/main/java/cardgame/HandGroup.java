package cardgame;

import java.util.Vector;

/**
 * Round fills tiles with HandEnumerator's int[] lists and leaves choice unset.
 */
public final class HandGroup {
    public int choice;
    public Vector tiles = new Vector();
}
