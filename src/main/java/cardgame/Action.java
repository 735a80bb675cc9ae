/*
 * Mutable record of one turn, filled in field by field; tiles starts as an empty array rather than
 * null.
 */
package cardgame;

/**
 * One play or pass: the seat that made it and the tiles played (empty for a pass).
 */
public final class Action {
    public int seat;
    public int[] tiles = new int[0];
}
