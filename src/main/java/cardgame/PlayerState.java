package cardgame;

/**
 * Data for one seat; GameScene stores one in stats history under key 0.
 */
public final class PlayerState {
    public int seat;
    public int[] tiles;
    public Action claim;
    public Action[] claims;
    public SlotSpec[] groups;
    public Board result;
    public Outcome info;
}
