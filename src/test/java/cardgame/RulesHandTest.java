/*
 * Checks hand enumeration and the per-phase filter that Round.computeResult applies, on one fixed
 * 13-tile hand. offer builds a one-player Round with an optional last claim and returns its result
 * Board. In that Board, kinds lists the offered kinds in order and groups holds the matching
 * combinations. Phase 1 keeps only hands that hold tile 8, phase 2 offers everything without a
 * pass, and phase 3 keeps what beats the last claim and allows a pass.
 */
package cardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

// Hands: tile t is rank t/4 (0 = A .. 12 = K), suit t%4; order 2 < 3 < .. < K < A < 2 (ranks 2..12, 0, 1).
public class RulesHandTest {
    // Ranks 2, 3, 4, 6 once, 5 four times, 7 three times, 9 twice; suit 0 holds 2..7 and 9.
    static final int[] HAND = {8, 12, 16, 20, 21, 22, 23, 24, 28, 29, 30, 36, 37};

    /**
     * Boxes tiles into a raw Vector of Integer, the form playerHands and the enumerator take.
     */
    static Vector vec(int... tiles) {
        Vector v = new Vector();
        for (int t : tiles) {
            v.add(Integer.valueOf(t));
        }
        return v;
    }

    /**
     * Only seat 0 has a hand, and a non-null lastClaim becomes the only claim; computeResult fills
     * round.result for the given phase.
     */
    static Board offer(int phase, int[] hand, int[] lastClaim) {
        Round round = new Round();
        round.playerHands = new Vector[] {vec(hand)};
        round.claims = new Vector();
        if (lastClaim != null) {
            Action a = new Action();
            a.tiles = lastClaim;
            round.claims.add(a);
        }
        round.phase = phase;
        round.computeResult();
        return round.result;
    }

    /**
     * Size of the group with that kind, or 0 when the kind is not offered.
     */
    static int count(Board b, int kind) {
        for (int i = 0; i < b.kinds.length; i++) {
            if (b.kinds[i] == kind) {
                return b.groups[i].tiles.size();
            }
        }
        return 0;
    }

    @Test
    public void everyHandTypeIsFoundAndClassified() {
        HandEnumerator e = new HandEnumerator();
        e.enumerateHands(vec(HAND));
        // A bucket shorter than k gives no combination: only ranks 5, 7, 9 pair, only 5 and 7 triple,
        // suits 1..3 (3, 2, 1 tiles) give no flush.
        Vector[] lists = {e.singles, e.pairs, e.triples, e.straights, e.quads, e.fullHouses, e.flushes, e.straightFlushes};
        // Worked counts: pairs 6 + 3 + 1 = 10 from ranks 5, 7, 9; triples 4 + 1; quads are the
        // four 5s with each of the 9 other tiles; full houses 4 × (3 + 1) + 1 × (6 + 1) = 23;
        // straights 2-6 (4 ways) and 3-7 (4 × 3 = 12), less the 2 in suit 0; flushes C(7,5) = 21
        // in suit 0, less those 2.
        int[] sizes = {13, 10, 5, 14, 9, 23, 19, 2};
        for (int type = 1; type <= 8; type++) {
            assertEquals("type " + type, sizes[type - 1], lists[type - 1].size());
            for (Object hand : lists[type - 1]) {
                // Every listed combination must classify back to its list's type number, 1 for
                // singles through 8 for straight flushes.
                assertEquals(type, HandEnumerator.classifyHand((int[]) hand));
            }
        }
        assertEquals(0, e.dragons.size());
        // One tile of each rank, in rank order: the 13-card hand, type 9, offered first and in every phase.
        int[] oneOfEach = {0, 5, 10, 15, 16, 21, 26, 31, 32, 37, 42, 47, 48};
        HandEnumerator o = new HandEnumerator();
        o.enumerateHands(vec(oneOfEach));
        assertEquals(1, o.dragons.size());
        assertEquals(9, HandEnumerator.classifyHand((int[]) o.dragons.get(0)));
        // Answering a single tile 3 in phase 3, kind 5 comes first and its only combination is the
        // whole hand.
        Board answer = offer(3, oneOfEach, new int[] {3});
        assertEquals(5, answer.kinds[0]);
        assertArrayEquals(oneOfEach, (int[]) answer.groups[0].tiles.get(0));
        // Against a claim equal to that 13-tile hand, the board still offers exactly one kind.
        assertEquals(1, offer(3, oneOfEach, oneOfEach).kinds.length);
    }

    @Test
    public void openingLeadKeepsOnlyHandsWithCardEight() {
        Board b = offer(1, HAND, null);
        // singles, mixed sequences, suit flushes, quads (kicker 8), sequence flushes
        assertArrayEquals(new int[] {10, 11, 6, 7, 20}, b.kinds);
        // One single, tile 8 itself; 14 suit flushes, since there are C(6,4) = 15 ways to add four
        // more suit-0 tiles to 8, less the sequence flush 2-6.
        assertEquals(1, count(b, 10));
        assertEquals(14, count(b, 6));
        for (HandGroup g : b.groups) {
            for (Object hand : g.tiles) {
                assertTrue(java.util.Arrays.stream((int[]) hand).anyMatch(t -> t == 8));
            }
        }
        assertTrue(b.canPlay);
        assertFalse(b.canPass);
        // Phase 2 is a free lead: every kind is offered, and still no pass.
        Board lead = offer(2, HAND, null);
        assertArrayEquals(new int[] {10, 9, 19, 8, 11, 6, 7, 20}, lead.kinds);
        assertFalse(lead.canPass);
    }

    @Test
    public void answerKeepsOnlyWhatBeatsTheLastClaim() {
        // {last claim, expected kinds, expected count of the claim's own kind}
        Object[][] cases = {
            {new int[] {28}, new int[] {10}, 4},                      // single 7: only 7s of higher suit and the 9s
            {new int[] {32, 33}, new int[] {9}, 1},                   // pair of 8s: only the 9s
            {new int[] {24, 25, 26}, new int[] {19}, 1},              // three 6s: only the 7s
            {new int[] {12, 16, 20, 24, 29}, new int[] {8, 11, 6, 7, 20}, 4}, // mixed 3..7: the suit of the 7 decides
            {new int[] {9, 13, 17, 29, 37}, new int[] {8, 6, 7, 20}, 9},      // suit flush 9-7-4-3-2
            {new int[] {24, 25, 26, 4, 5}, new int[] {8, 7, 20}, 7},         // full house of 6s
            {new int[] {32, 33, 34, 35, 0}, new int[] {20}, 0},              // quad 8s beat our quad 5s
            {new int[] {9, 13, 17, 21, 25}, new int[] {20}, 1},              // sequence flush 2..6 suit 1
        };
        // ownKind[i] is the kind of case i's claim, whose remaining count the third column gives.
        int[] ownKind = {10, 9, 19, 11, 6, 8, 7, 20};
        for (int i = 0; i < cases.length; i++) {
            Board b = offer(3, HAND, (int[]) cases[i][0]);
            assertArrayEquals("case " + i, (int[]) cases[i][1], b.kinds);
            assertEquals("case " + i, cases[i][2], count(b, ownKind[i]));
            // Case 0 traced: claim 28 is the 7 of suit 0; 29 and 30 are 7s of higher suits and 36,
            // 37 are 9s, so four singles remain.
            assertTrue(b.canPass);
        }
        // Nothing answers a 13-card hand: only the pass is left.
        Board none = offer(3, HAND, new int[] {0, 5, 10, 15, 16, 21, 26, 31, 32, 37, 42, 47, 48});
        assertEquals(0, none.kinds.length);
        assertFalse(none.canPlay);
        assertTrue(none.canPass);
    }
}
