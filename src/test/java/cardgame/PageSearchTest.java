/*
 * Drives a full app bean from PageRoomTest.bean to its search page and plays a room from a plain
 * UDP socket that sends to local port 19905. The page's list must grow and shrink as that room
 * announces itself and closes. A tap on the listed room must store the sender's address in
 * localName and move the bean to the game scene. Each wait polls fields on the bean or page, so
 * every step relies on the previous one having been seen.
 */
package cardgame;

import static cardgame.PageRoomTest.bean;
import static cardgame.PageRoomTest.packet;
import static cardgame.PageRoomTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.game.core.GameBean;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import multicast.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Search and join: the search page lists a room that announces itself (7), drops it when it closes
// (9), and a tap on a room opens the waiting room for that room's address.
@RunWith(RobolectricTestRunner.class)
public class PageSearchTest {
    /**
     * Sender socket for the room's packets, bound to an ephemeral port; the test opens it before
     * the first send and closes it after the tap.
     */
    DatagramSocket room;

    void send(int command) throws Exception {
        byte[] data = packet(command, 0).toBytes();
        room.send(new DatagramPacket(data, data.length, new InetSocketAddress("127.0.0.1", 19905)));
    }

    @Test
    public void roomsComeAndGoAndATapOpensOne() throws Exception {
        GameBean bean = bean(3);
        // The socket is opened only after the search page reaches state 1, so the first
        // announcement goes out after that.
        waitFor(() -> bean.page instanceof ScorePage && bean.page.state == 1);
        ScorePage page = (ScorePage) bean.page;
        room = new DatagramSocket();
        send(7);
        // The name and colour read back are the ones PageRoomTest.packet puts into the
        // announcement.
        waitFor(() -> page.list.items.size() == 1);
        Entry entry = (Entry) page.list.items.firstEntry().getValue();
        assertEquals("Ann", entry.name);
        assertEquals(0xFF00FF00, entry.color);
        send(9);
        waitFor(() -> page.list.items.isEmpty());
        // The room is announced again after the close, so the tap below has a listed row to hit.
        send(7);
        waitFor(() -> page.list.items.size() == 1);
        // A down and an up at the same point make one tap.
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        bean.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 50, 0));
        room.close();
        // The packets came from the loopback socket, so the kept address is 127.0.0.1.
        assertEquals("127.0.0.1", bean.localName);
        waitFor(() -> bean.page instanceof GameScene);
    }
}
