/*
 * Plain data holder. The per-seat arrays are parallel, indexed by seat, and start empty rather
 * than null.
 */
package cardgame;

/**
 * The end of a round as a viewer sees it: per seat the name, status (1 person, 2 computer), the
 * cards left and their count; the winner's seat and the viewer's own seat (-1 unseated).
 */
public final class Outcome {
    public String[] names = new String[0];
    public int[] status = new int[0];
    public int[][] hands = new int[0][];
    public int[] counts = new int[0];
    public int winner;
    public int seat;
}
