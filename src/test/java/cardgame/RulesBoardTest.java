/*
 * Checks Board's cell row and its cycling through combinations, on boards that RulesHandTest.offer
 * builds from the shared test hand. buildCells gives no cells for a bare Board, one cell per
 * offered kind with the selected one marked, and a single cell when collapsed. previousItem and
 * selectGroupContaining move the selected group's choice, and groupHas tests the current
 * combination.
 */
package cardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

// The option row and the combination shown in the selected group, on the hand of RulesHandTest.
public class RulesBoardTest {
    /**
     * Reads each cell's kind so the row can be compared as an int array.
     */
    static int[] cellKinds(Vector cells) {
        int[] out = new int[cells.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((Cell) cells.get(i)).kind;
        }
        return out;
    }

    @Test
    public void buildCellsInItsThreeForms() {
        assertEquals(0, new Board().buildCells().size());
        Board b = RulesHandTest.offer(2, RulesHandTest.HAND, null);
        b.selectedIndex = 2;
        Vector cells = b.buildCells();
        // Phase 2 with no last claim offers the kinds RulesHandTest lists for a free lead, {10, 9,
        // 19, 8, 11, 6, 7, 20}; the row adds a kind 12 cell at its end.
        assertArrayEquals(new int[] {10, 9, 19, 8, 11, 6, 7, 20, 12}, cellKinds(cells));
        for (int i = 0; i < cells.size(); i++) {
            assertEquals(i == 2, ((Cell) cells.get(i)).selected);
        }
        b.collapsed = true;
        // Collapsed, the row is one kind 13 cell, whichever group is selected.
        assertArrayEquals(new int[] {13}, cellKinds(b.buildCells()));
    }

    @Test
    public void combinationsCycleAndACardSelectsOne() {
        Board b = RulesHandTest.offer(2, RulesHandTest.HAND, null);
        b.selectedIndex = 1; // pairs: 20-21, 20-22, 20-23, 21-22, 21-23, 22-23, 28-29, 28-30, 29-30, 36-37
        HandGroup pairs = b.groups[1];
        assertTrue(b.groupHas(20));
        assertTrue(b.groupHas(21));
        // Previous from choice 0 wraps to the last of the ten pairs, index 9 (36-37), and the next
        // call steps to 8.
        b.previousItem();
        assertEquals(9, pairs.choice);
        assertTrue(b.groupHas(37));
        assertFalse(b.groupHas(20));
        b.previousItem();
        assertEquals(8, pairs.choice);
        // the last combination holding the card wins
        b.selectGroupContaining(20);
        // Card 20 is in pairs 0, 1 and 2, so the choice lands on 2.
        assertEquals(2, pairs.choice);
        // Card 24 is in no pair, so the choice stays at 2.
        b.selectGroupContaining(24);
        assertEquals(2, pairs.choice);
        Board empty = new Board();
        // A Board with no groups ignores the call and holds no card.
        empty.selectGroupContaining(20);
        assertFalse(empty.groupHas(20));
    }
}
