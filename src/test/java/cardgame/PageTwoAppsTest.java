package cardgame;

import static cardgame.PageRoomTest.bean;
import static cardgame.PageRoomTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.game.core.GameBean;

import multicast.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Two apps in one process: the joiner finds the host's room, joins it, sees the list with both, and
// gets the table when the host starts.
@RunWith(RobolectricTestRunner.class)
public class PageTwoAppsTest {
    static void tap(GameBean bean, float x, float y) {
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void joinerFindsTheRoomAndGetsTheTable() throws Exception {
        GameBean joiner = bean(3);
        joiner.playerName = "Joiner";
        waitFor(() -> joiner.page instanceof ScorePage && joiner.page.state == 1);
        GameBean host = bean(4);
        host.playerName = "Host";
        ScorePage search = (ScorePage) joiner.page;
        waitFor(() -> search.list.items.size() == 1);
        assertEquals("Host", ((Entry) search.list.items.firstEntry().getValue()).title);
        tap(joiner, 100, 50);
        waitFor(() -> joiner.page instanceof GameScene && joiner.page.state == 2);
        assertEquals(2, ((GameScene) joiner.page).board.items.size());
        assertEquals("Joiner", ((Entry) host.connection.players.get(2)).title);
        tap(host, 117, 668);
        waitFor(() -> host.shownScreen == 6 && joiner.shownScreen == 7);
        host.host.close();
        host.connection.close();
        joiner.connection.close();
    }
}
