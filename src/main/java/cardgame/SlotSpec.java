package cardgame;

/**
 * One seat at the table: GameScreen applies it to one seat panel and one hand row.
 */
public final class SlotSpec {
    public String name;
    public int color;
    public int[] hand;
    public int playerId;
    public int status;
    public boolean onTurn;
}
