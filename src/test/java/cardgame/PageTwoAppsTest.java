/*
 * Runs two GameBeans in one Robolectric process, one as host and one as joiner, and checks the
 * flow between them: search, join, one played round, and leaving together. Every step waits on
 * fields of both beans (page, state, shownScreen, records), so each wait needs the previous step's
 * effect to have reached the other side. A second test drives a GameScreen by hand to show that a
 * late table packet cannot undo a leave already started. A third checks that when the joiner
 * leaves mid-game its seat passes to the computer and the host plays the round to its end.
 */
package cardgame;

import static cardgame.PageRoomTest.bean;
import static cardgame.PageRoomTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import app.layout.LayoutConfig;
import com.game.core.GameBean;

import multicast.Entry;
import multicast.Packet;
import util.CardUtils;

import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Two apps in one process: the joiner picks its colour, finds the host's room, joins it, plays its
// turns from its own table to the result as the host sees it, and both return to the menu when the
// host leaves.
@RunWith(RobolectricTestRunner.class)
public class PageTwoAppsTest {
    /**
     * Sends a down then an up at one point through dispatchTouchEvent, which the pages see as one
     * full tap.
     */
    static void tap(GameBean bean, float x, float y) {
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void joinerPlaysARoundWithTheHostAndLeavesWithIt() throws Exception {
        // A colour the checks below follow from the picker to the host's player list, the seat and
        // the seat panel's backdrop.
        int colour = 0xFF11AA33;
        GameBean joiner = bean(2);
        joiner.playerName = "Joiner";
        waitFor(() -> joiner.page instanceof DefaultPage);
        ((DefaultPage) joiner.page).onColorPicked(colour);
        // Setting nextScreen to 3 after the colour is picked takes the joiner to its search page.
        joiner.nextScreen = 3;
        waitFor(() -> joiner.page instanceof ScorePage && joiner.page.state == 1);
        GameBean host = bean(4);
        host.playerName = "Host";
        ScorePage search = (ScorePage) joiner.page;
        // The one listed room must carry the host's player name set just above.
        waitFor(() -> search.list.items.size() == 1);
        assertEquals("Host", ((Entry) search.list.items.firstEntry().getValue()).name);
        // (100, 50) is the same point PageSearchTest taps to open the single listed room.
        tap(joiner, 100, 50);
        waitFor(() -> joiner.page instanceof GameScene && joiner.page.state == 2);
        // Two items in the joiner's room list: the host and the joiner itself.
        assertEquals(2, ((GameScene) joiner.page).list.items.size());
        // The host keys the joiner as peer 2 in its connection's players map, with the name and
        // the picked colour.
        Entry listed = (Entry) host.connection.players.get(2);
        assertEquals("Joiner", listed.name);
        assertEquals(colour, listed.color);
        // This tap on the host starts the game; the host then shows screen 6 and the joiner screen
        // 7.
        tap(host, 117, 668);
        waitFor(() -> host.shownScreen == 6 && joiner.shownScreen == 7);
        CardGameScreen table = (CardGameScreen) host.page;
        GameScreen own = (GameScreen) joiner.page;
        // On its turn the joiner plays the hand shown (A, 14), else passes (B, 15); so does the host.
        waitFor(() -> {
            // Both sides act inside one polling lambda, because whichever side is on turn has to
            // move before the other can.
            if (table.state == 2) {
                TableRoundTest.tapSeat0(table);
            }
            if (own.state == 3) {
                int[] pos = own.playButton.state == 14 ? LayoutConfig.playButtonPos : LayoutConfig.passButtonPos;
                tap(joiner, pos[0] + 100, pos[1] + 50);
            }
            // The round is over for the joiner once its records count one game.
            return joiner.records.count == 1;
        });
        int seat = table.findSeat(2);
        assertEquals(colour, table.seats[seat].color);
        // seatPanels is indexed one lower than seats, so seat s uses panel s - 1.
        assertEquals(colour, table.seatPanels[seat - 1].backdrop.getColor());
        Outcome shown = table.roundState;
        // The host's outcome and the one in the joiner's game log must agree on winner and counts,
        // and the joiner's records total is its own seat's count.
        Outcome seen = joiner.gameLog.findEntry().outcome;
        assertEquals(6, table.state);
        assertEquals(shown.winner, seen.winner);
        assertArrayEquals(shown.counts, seen.counts);
        assertEquals(shown.counts[seat], joiner.records.total);

        // Back on the host ends the game; the joiner's page reaches state 8, and its tap at (640,
        // 376) takes both beans to screen 2.
        host.page.onBack();
        waitFor(() -> own.state == 8);
        tap(joiner, 640, 376);
        waitFor(() -> host.shownScreen == 2 && joiner.shownScreen == 2);
    }

    // A table state that arrives once back has started the leave does not cancel it.
    @Test
    public void aQueuedTableStateDoesNotStopTheLeave() {
        // The bean is laid out but has no page running, so the test calls init, onPacket, update
        // and animate itself.
        GameBean bean = TableRoundTest.bean();
        GameScreen own = (GameScreen) bean.screens.getPage(7);
        own.init();
        // A minimal table packet (command 4) with prompt 1 and empty tiles, seats and claims.
        Packet table = CardUtils.newPacket(4);
        table.entries = new ConcurrentSkipListMap();
        table.state = new PlayerState();
        table.state.prompt = 1;
        table.state.tiles = new int[0];
        table.state.seats = new SlotSpec[0];
        table.state.claims = new Action[0];
        own.onPacket(table, 1);
        own.update();
        // Message 7 starts the leave, and six updates carry it to state 10.
        own.onMessage(7);
        for (int i = 0; i < 6; i++) {
            own.update();
        }
        assertEquals(10, own.state);
        // The same table packet comes again after the leave began; the loop then animates in 50 ms
        // steps, at most 100 times, until the bean asks for screen 2.
        own.onPacket(table, 1);
        for (int i = 0; i < 100 && bean.nextScreen != 2; i++) {
            own.animate(50);
            own.update();
        }
        assertEquals(2, bean.nextScreen);
    }

    @Test
    public void joinerLeavingMidGameHandsItsSeatToTheComputer() throws Exception {
        GameBean host = bean(4);
        waitFor(() -> host.page instanceof RulesPage && host.page.state == 1);
        // The joiner's localName is set to the loopback address, and the wait requires the host to
        // count two players.
        GameBean joiner = bean(5);
        joiner.localName = "127.0.0.1";
        waitFor(() -> host.connection.players.size() == 2);
        tap(host, 117, 668);
        waitFor(() -> host.shownScreen == 6 && joiner.shownScreen == 7 && joiner.page.state != 2);
        CardGameScreen table = (CardGameScreen) host.page;
        int seat = table.findSeat(2);
        // After back on the joiner, peer 2 has no seat; the seat it held keeps its index but
        // carries the computer's name and status 2, and the host plays on with it to state 6.
        joiner.page.onBack();
        waitFor(() -> joiner.shownScreen == 2 && table.findSeat(2) == -1);
        assertEquals(LayoutConfig.aiName, table.seats[seat].name);
        assertEquals(2, table.seats[seat].status);
        waitFor(() -> {
            if (table.state == 2) {
                TableRoundTest.tapSeat0(table);
            }
            return table.state == 6;
        });
        host.page.onBack();
        waitFor(() -> host.shownScreen == 2);
    }
}
