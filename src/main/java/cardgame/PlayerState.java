package cardgame;

/**
 * The table as one player sees it (command 4); GameScene and GameScreen queue them in
 * gameLog.history.
 */
public final class PlayerState {
    public int prompt;
    public int[] tiles;
    public Action claim;
    public Action[] claims;
    public SlotSpec[] seats;
    public Board result;
    public Outcome outcome;
}
