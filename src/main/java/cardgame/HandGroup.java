package cardgame;

import java.util.Vector;

/**
 * Round fills tiles with HandEnumerator's int[] lists and leaves kind unset.
 */
public final class HandGroup {
    public int kind;
    public Vector tiles = new Vector();
}
