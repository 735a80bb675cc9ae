package cardgame;

/**
 * Describes one group: GameScreen applies it to one slot toggle and one table row.
 */
public final class SlotSpec {
    public String label;
    public int slotType;
    public int[] cellKinds;
    public int slotX;
    public int slotY;
    public boolean flipped;
}
