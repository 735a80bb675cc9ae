/*
 * Checks Packet's byte format. For each command, a packet filled in every field is written with
 * toBytes, read into a fresh Packet and written again, and the two byte arrays must match.
 * CardUtils.newPacket picks the layout type from the command. Truncated or damaged frames must end
 * in IndexOutOfBoundsException.
 */
package multicast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cardgame.Action;
import cardgame.Board;
import cardgame.HandGroup;
import cardgame.Outcome;
import cardgame.PlayerState;
import cardgame.SlotSpec;

import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.CardUtils;

@RunWith(RobolectricTestRunner.class)
public class NetPacketTest {

    /**
     * The varargs array is stored as passed, so action(3) has an empty tiles array rather than
     * null.
     */
    static Action action(int seat, int... tiles) {
        Action a = new Action();
        a.seat = seat;
        a.tiles = tiles;
        return a;
    }

    /** A table state whose every field holds its own value. */
    static PlayerState state() {
        PlayerState s = new PlayerState();
        s.prompt = 3;
        s.tiles = new int[] {8, 12, 51};
        s.claim = action(1, 8);
        s.claims = new Action[] {action(2, 9, 10), action(3)};
        SlotSpec spec = new SlotSpec();
        spec.playerId = 4;
        spec.color = 5;
        spec.status = 6;
        spec.onTurn = true;
        spec.name = "Zoë";
        spec.hand = new int[] {7};
        s.seats = new SlotSpec[] {spec};
        Board b = new Board();
        b.canPlay = true;
        b.collapsed = true;
        b.selectedIndex = 1;
        b.kinds = new int[] {2, 5};
        HandGroup g = new HandGroup();
        g.choice = 1;
        g.tiles.add(new int[] {8});
        g.tiles.add(new int[] {9, 10});
        // An empty HandGroup sits next to one with two tile arrays, so both the zero case and the
        // many case are written and read.
        b.groups = new HandGroup[] {new HandGroup(), g};
        s.result = b;
        Outcome o = new Outcome();
        o.winner = 2;
        o.seat = 3;
        o.counts = new int[] {0, 4};
        o.status = new int[] {1, 2};
        o.hands = new int[][] {{}, {1, 2, 3, 4}};
        o.names = new String[] {"Ann", "Bo"};
        s.outcome = o;
        return s;
    }

    /**
     * Setting sequence to 40 + command makes each command's packet differ, e.g. 45 for command 5;
     * the one entry sits under key 2, the same as its own key.
     */
    static Packet filled(int command) {
        Packet p = CardUtils.newPacket(command);
        Entry e = new Entry();
        e.key = 2;
        e.color = 0xFF00FF00;
        e.name = "Bo";
        p.entries = new ConcurrentSkipListMap();
        p.entries.put(2, e);
        p.sequence = 40 + command;
        p.name = "Ann";
        p.color = 0xFF102030;
        p.state = state();
        p.extra = action(2, 9, 10);
        return p;
    }

    @Test
    public void everyLayoutReadsBackAsWritten() {
        int[] commands = {1, 2, 3, 4, 5, 6, 7, 9};
        // Pairs by index with commands: e.g. 2, 6 and 9 all use layout 0, while 1 and 7 use layout
        // 1.
        int[] layouts = {1, 0, 2, 3, 4, 0, 1, 0};
        for (int i = 0; i < commands.length; i++) {
            Packet p = filled(commands[i]);
            assertEquals(layouts[i], p.type);
            byte[] bytes = p.toBytes();
            Packet q = new Packet();
            q.readBytes(bytes);
            // The frame opens with a length that counts every byte after its own 4, e.g. 96 for a
            // 100-byte frame.
            assertEquals(bytes.length - 4, new common.PacketBuffer(bytes).readInt());
            assertEquals(commands[i], q.version);
            assertEquals(p.sequence, q.sequence);
            // Written again, the packet read back gives the same bytes: every field came back in place.
            assertArrayEquals(bytes, q.toBytes());
            // Command 4 is also checked field by field: its read-back carries the entry map and
            // the whole table state, down to the nested group tiles and outcome hands.
            if (commands[i] == 4) {
                assertEquals("Bo", ((Entry) q.entries.get(2)).name);
                assertEquals("Zoë", q.state.seats[0].name);
                assertArrayEquals(new int[] {9, 10}, (int[]) q.state.result.groups[1].tiles.get(1));
                assertArrayEquals(new int[] {1, 2, 3, 4}, q.state.outcome.hands[1]);
            }
        }
    }

    @Test
    public void shortOrDamagedFrameFailsWithAnIndexError() {
        byte[] play = filled(5).toBytes();
        // Three bytes short, the read runs past the end and must surface as an index error rather
        // than as a partly filled packet.
        assertThrows(IndexOutOfBoundsException.class, () -> new Packet().readBytes(Arrays.copyOf(play, play.length - 3)));
        // The count of the play's tiles (after header 16, value 4, name 4+3, seat 4) made huge fails
        // before any array is made for it.
        play[31] = 0x7f;
        assertThrows(IndexOutOfBoundsException.class, () -> new Packet().readBytes(play));
    }
}
