/*
 * Drives the host table page (6) directly, with peer 2 joined, to check what the host does with
 * that peer's packets. awaitPeer seeds the deal and runs the table, tapping for seat 0 on its
 * turn, until the table waits on peer 2. Frames meant for peer 2 land in toPeer through the
 * connection's pendingAcks map. claim sends a command 5 packet carrying an Action, as peer 2
 * would. The tests check a refused and an accepted claim, that only four seats are dealt, and that
 * a leaver's seat keeps playing under the computer.
 */
package cardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.layout.LayoutConfig;
import com.game.core.GameBean;
import multicast.Packet;
import util.CardUtils;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The host's rules for a joined player (peer 2): claims are checked, a leaver's seat is played on.
@RunWith(RobolectricTestRunner.class)
public class RulesTableTest {
    GameBean bean;
    CardGameScreen t;
    // the frames the link would write to peer 2
    final LinkedBlockingQueue<byte[]> toPeer = new LinkedBlockingQueue<>();

    // Peer 2 joins before the deal; the table runs until its seat is awaited (state 7).
    int awaitPeer() {
        bean = TableRoundTest.bean();
        bean.connection.players.put(1, TableRoundTest.entry(1, "Host"));
        bean.connection.pendingAcks.put(2, toPeer);
        t = (CardGameScreen) bean.screens.getPage(6);
        t.init();
        // Seed 4 gives the deal in which peer 2 holds tile 8 and opens, which the claim test
        // relies on.
        t.round.random.setSeed(4);
        Packet join = CardUtils.newPacket(1);
        join.name = "Guest";
        join.color = 0xFF00AA00;
        t.onPacket(join, 2);
        // At most 500 steps; seat 0 is tapped on its turn, and otherwise update advances the
        // table.
        for (int i = 0; i < 500 && t.state != 7; i++) {
            if (t.state == 2) {
                TableRoundTest.tapSeat0(t);
            } else {
                t.update();
            }
        }
        assertEquals(7, t.state);
        assertEquals(t.findSeat(2), t.round.currentSeat);
        // Frames sent while the table ran are cleared, so the queue holds only replies to the
        // claims below.
        toPeer.clear();
        return t.round.currentSeat;
    }

    void claim(int... tiles) {
        Packet p = CardUtils.newPacket(5);
        p.extra = new Action();
        p.extra.tiles = tiles;
        p.name = "Guest";
        t.onPacket(p, 2);
    }

    @Test
    public void illegalClaimIsRefusedAndTheTableResent() throws Exception {
        int seat = awaitPeer();
        int[] hand = CardUtils.toIntArray(t.round.playerHands[seat]);
        // With this deal peer 2 holds card 8 and opens: no pass. Two cards of different ranks are
        // never an offered hand.
        assertEquals(1, t.round.phase);
        // An empty claim is a pass, which the opening lead does not allow; both claims must be
        // refused, leaving state 7 and the hand untouched.
        claim();
        claim(hand[0], hand[hand.length - 1]);
        assertEquals(7, t.state);
        assertArrayEquals(hand, CardUtils.toIntArray(t.round.playerHands[seat]));
        // Each refusal resends the table once: two frames, each command 4 with prompt 3 and the
        // unchanged hand, and no third.
        for (int i = 0; i < 2; i++) {
            Packet resent = new Packet();
            resent.readBytes(toPeer.take());
            assertEquals(4, resent.version);
            assertEquals(3, resent.state.prompt); // still its turn
            assertArrayEquals(hand, resent.state.tiles);
        }
        assertTrue(toPeer.isEmpty());
        // an offered hand is taken
        int[] offered = (int[]) t.round.result.groups[0].tiles.get(0);
        claim(offered);
        assertEquals(3, t.state);
        assertEquals(seat, t.round.lastClaim.seat);
        assertEquals(hand.length - offered.length, t.round.playerHands[seat].size());
    }

    @Test
    public void playersPastFourAreDealtNoSeat() {
        bean = TableRoundTest.bean();
        bean.connection.players.put(1, TableRoundTest.entry(1, "Host"));
        t = (CardGameScreen) bean.screens.getPage(6);
        t.init();
        // Peers 2 to 5 join; with the host in seat 0 only three seats are left, so one peer gets
        // none.
        for (int id = 2; id <= 5; id++) {
            t.onPacket(CardUtils.newPacket(1), id);
        }
        t.update();
        assertEquals(1, t.state);
        assertEquals(0, t.findSeat(1));
        int seated = 0;
        for (int id = 2; id <= 5; id++) {
            seated += t.findSeat(id) == -1 ? 0 : 1;
        }
        assertEquals(3, seated);
    }

    @Test
    public void leaverSeatGoesToTheComputer() {
        int seat = awaitPeer();
        // Command 2 from peer 2 is its leave: the table goes to state 4, the seat keeps its index
        // under the computer's name with status 2, and peer 2 is removed from players and
        // pendingAcks.
        t.onPacket(CardUtils.newPacket(2), 2);
        assertEquals(4, t.state);
        SlotSpec s = t.seats[seat];
        assertEquals(2, s.status);
        assertEquals(LayoutConfig.aiName, s.name);
        assertEquals(-1, t.findSeat(2));
        assertFalse(bean.connection.players.containsKey(2));
        assertFalse(bean.connection.pendingAcks.containsKey(2));
        // The next update moves for that seat, ending in a play (3) or a pass (5), and the claim
        // is recorded under the same seat.
        t.update();
        assertTrue(t.state == 3 || t.state == 5);
        assertEquals(seat, t.round.lastClaim.seat);
    }
}
