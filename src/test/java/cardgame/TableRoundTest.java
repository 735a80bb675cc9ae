/*
 * Runs the host's table page through full rounds. One test plays against three computer seats,
 * driven by the main looper as the app would be. The other plays four seeded games with every seat
 * the computer's, driven by direct update calls. The static helpers are shared with other tests:
 * bean lays out a 1280 x 752 bean, entry builds a room Entry, and tapSeat0 presses play or pass
 * for seat 0. The round test checks the deal, the opening on tile 8, the result and records, and
 * that "again" deals anew without adding a record.
 */
package cardgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import app.layout.LayoutConfig;
import com.game.core.GameBean;
import multicast.Entry;
import stats.Stats;
import util.CardUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The host's table (page 6) as the room page starts it, the host's own Entry under key 1.
@RunWith(RobolectricTestRunner.class)
public class TableRoundTest {
    static GameBean bean() {
        GameBean bean = new GameBean(RuntimeEnvironment.getApplication());
        // Tap points in these tests are computed on this size.
        bean.layout(0, 0, 1280, 752);
        return bean;
    }

    static Entry entry(int key, String title) {
        Entry e = new Entry();
        e.key = key;
        e.name = title;
        e.color = 0xFF3366CC;
        return e;
    }

    static void tap(CardGameScreen t, int[] pos, int[] rect) {
        // Touches the centre of rect offset by pos: x = pos[0] + rect[0] + rect[2] / 2, and y
        // likewise from rect[1] and rect[3]; the event supplies only ACTION_DOWN.
        t.onTouch(pos[0] + rect[0] + rect[2] / 2, pos[1] + rect[1] + rect[3] / 2,
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    // Seat 0 on turn (state 2) uses its own buttons: play the combination shown, else pass.
    static void tapSeat0(CardGameScreen t) {
        if (t.playButton.state == 14) {
            tap(t, LayoutConfig.playButtonPos, LayoutConfig.playButtonRect);
        } else {
            tap(t, LayoutConfig.passButtonPos, LayoutConfig.passButtonRect);
        }
    }

    static boolean holds(int[] tiles, int tile) {
        return Arrays.stream(tiles).anyMatch(t -> t == tile);
    }

    @Test
    public void hostPlaysAWholeRoundAgainstThreeComputerSeats() {
        GameBean bean = bean();
        bean.connection.players.put(1, entry(1, "Host"));
        // Asking for screen 6 and idling 20 ms lets the page switch happen before bean.page is
        // read.
        bean.nextScreen = 6;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(20));
        CardGameScreen t = (CardGameScreen) bean.page;
        boolean dealt = false;
        int plays = 0, passes = 0, freshLeads = 0, last = -1;
        // Each pass idles the looper 100 ms, at most 5000 passes, until state 6.
        for (int i = 0; i < 5000 && t.state != 6; i++) {
            looper.idleFor(Duration.ofMillis(100));
            Round r = t.round;
            // Checked once, at the first state from 2 on: four hands of 13, all 52 tiles distinct,
            // the seat on turn holds tile 8, and the phase is 1.
            if (!dealt && t.state >= 2) {
                dealt = true;
                Set<Object> all = new HashSet<>();
                for (Vector h : r.playerHands) {
                    assertEquals(13, h.size());
                    all.addAll(h);
                }
                assertEquals(52, all.size());
                assertTrue(r.playerHands[r.currentSeat].contains(8));
                assertEquals(1, r.phase);
            }
            // Counters move only on a state change, so a state held over several passes counts
            // once; the first play must hold tile 8, state 5 counts a pass, and any state other
            // than 3 in phase 2 counts a fresh lead.
            if (t.state != last) {
                if (t.state == 3 && plays++ == 0) {
                    assertTrue(holds(r.lastClaim.tiles, 8));
                }
                passes += t.state == 5 ? 1 : 0;
                freshLeads += t.state != 3 && r.phase == 2 ? 1 : 0;
                last = t.state;
            }
            if (t.state == 2) {
                tapSeat0(t);
            }
        }
        assertEquals(6, t.state);
        assertTrue(plays > 4 && passes > 0 && freshLeads > 0);
        Outcome o = t.roundState;
        // The first empty hand ends the round: only the winner's is empty.
        for (int s = 0; s < 4; s++) {
            assertEquals(s == o.winner, o.counts[s] == 0);
            assertArrayEquals(CardUtils.toIntArray(t.round.playerHands[s]), o.hands[s]);
            assertEquals(o.hands[s].length, o.counts[s]);
        }
        assertEquals("Host", o.names[0]);
        assertEquals(LayoutConfig.aiName, o.names[3]);
        // Status 1 for the host seat and 2 for each computer seat.
        assertArrayEquals(new int[] {1, 2, 2, 2}, o.status);
        assertEquals(1, t.resultBox.state);
        assertEquals(10, t.againButton.state);
        Stats rec = bean.records;
        assertEquals(1, rec.count);
        // best is 1 only when the host (seat 0) won; total adds the host's cards left, and the
        // first history sample holds all four counts.
        assertEquals(o.winner == 0 ? 1 : 0, rec.best);
        assertEquals(o.counts[0], rec.total);
        assertArrayEquals(o.counts, ((Sample) ((Vector) rec.history).get(0)).values);
        // "again" deals anew
        tap(t, LayoutConfig.againButtonPos, LayoutConfig.againButtonRect);
        looper.idleFor(Duration.ofMillis(300));
        for (Vector h : t.round.playerHands) {
            assertEquals(13, h.size());
        }
        // Fresh hands of 13 after the tap, yet the record count stays 1, so a new deal adds no
        // game.
        assertEquals(1, rec.count);
    }

    @Test
    public void everyComputerPlayIsAmongTheOfferedHands() {
        GameBean bean = bean(); // nobody in the room: all four seats are the computer's
        CardGameScreen t = (CardGameScreen) bean.screens.getPage(6);
        t.init();
        int turns = 0;
        for (int game = 0; game < 4; game++) {
            t.round.random.setSeed(game);
            // After the seed is set, state 0 starts the table on a new game.
            t.state = 0;
            for (int i = 0; i < 5000 && t.state != 6; i++) {
                Board offered = null;
                // In state 4 the test computes the offered Board before update, then checks the
                // move update made: a pass (no tiles, when allowed) or exactly one offered
                // combination.
                if (t.state == 4) {
                    t.round.computeResult();
                    offered = t.round.result;
                }
                t.update();
                if (offered != null) {
                    turns++;
                    int[] played = t.round.lastClaim.tiles;
                    boolean found = played.length == 0 && offered.canPass;
                    for (HandGroup g : offered.groups) {
                        for (Object hand : g.tiles) {
                            found |= Arrays.equals(played, (int[]) hand);
                        }
                    }
                    assertTrue("phase " + t.round.phase + " played " + Arrays.toString(played), found);
                }
            }
            assertEquals(6, t.state);
        }
        // More than 100 computer turns must have been checked over the four games.
        assertTrue(turns > 100);
    }
}
