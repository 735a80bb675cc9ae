/*
 * Tests a hosted room over real sockets. A Connection acting as a joined player dials the host on
 * loopback and sends a join, command 1, then expects a list, command 3, with the host at entry 1
 * and itself at entry 2. A leave, command 2, must shrink the list back to one. Pressing back must
 * then send command 2 to the player, multicast command 9 on port 19905, close the host's UDP
 * socket and return the host to screen 2.
 */
package cardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.game.core.GameBean;

import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import multicast.Connection;
import multicast.Entry;
import multicast.Packet;
import multicast.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import util.CardUtils;

// Host a room: a joined player's join (1) puts it on the list, which goes out as command 3; its
// leave (2) takes it off; back tells the players (2), closes the room (9) and returns to the menu.
@RunWith(RobolectricTestRunner.class)
public class PageRoomTest {
    // MulticastNode broadcasts: run only inside scripts/isolated, never on a real network.
    static GameBean bean(int page) throws Exception {
        // The test refuses to run unless every network interface is loopback or veth0/veth1.
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            assertTrue("run through scripts/isolated", n.getName().matches("lo|veth[01]"));
        }
        GameBean bean = new GameBean(Robolectric.buildActivity(Activity.class).setup().get());
        bean.layout(0, 0, 1280, 752);
        bean.nextScreen = page;
        return bean;
    }

    // Real time for the threads, looper time for the game loop, until done or a minute has passed.
    static void waitFor(BooleanSupplier done) throws Exception {
        // Alternates a real sleep, so the socket threads can run, with 100 ms of main-looper time,
        // because Connection posts each delivery to the main thread.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the condition was still false when the minute ran out.
        assertTrue(done.getAsBoolean());
    }

    static Packet packet(int command, int sequence) {
        Packet pkt = CardUtils.newPacket(command);
        pkt.name = "Ann";
        pkt.color = 0xFF00FF00;
        // Connection.send treats sequence as the destination id, and 1 is the host.
        pkt.sequence = sequence;
        return pkt;
    }

    @Test
    public void joinAndLeaveUpdateTheListAndBackClosesTheRoom() throws Exception {
        GameBean host = bean(4);
        // Waits until the host page reports state 1 before dialing.
        waitFor(() -> host.page instanceof RulesPage && host.page.state == 1);
        Vector<Packet> got = new Vector<>();
        Connection peer = new Connection();
        peer.listener = (pkt, id) -> got.add(pkt);
        Session session = new Session();
        session.id = 1;
        session.name = "127.0.0.1";
        // connect() reads Session 1 for the address to dial, so it must be present beforehand.
        peer.sessions.put(1, session);
        peer.connect();
        // Sending at once is fine, because connect() has already registered the queue for id 1.
        peer.send(packet(1, 1));
        waitFor(() -> got.size() == 1);
        // The version field carries the command, so 3 means the room list.
        assertEquals(3, got.get(0).version);
        // Entries are keyed by peer id: the host is 1, and this player, the first one accepted, is
        // 2.
        assertEquals("Ann", ((Entry) got.get(0).entries.get(2)).name);
        assertEquals(host.playerName, ((Entry) got.get(0).entries.get(1)).name);
        peer.send(packet(2, 1));
        // Waits for both the second list and the host's players map to drop back to one entry.
        waitFor(() -> got.size() == 2 && host.connection.players.size() == 1);
        assertEquals(1, got.get(1).entries.size());

        // The UDP socket is opened before back is pressed so the command 9 datagram cannot be
        // missed; the 5-second timeout makes receive fail instead of hanging.
        MulticastSocket udp = new MulticastSocket(19905);
        udp.setSoTimeout(5000);
        host.page.onBack();
        waitFor(() -> host.shownScreen == 2);
        // The third packet this player received must carry command 2.
        assertEquals(2, got.get(2).version);
        Packet closed = new Packet();
        do {
            DatagramPacket datagram = new DatagramPacket(new byte[1000], 1000);
            udp.receive(datagram);
            closed.readBytes(Arrays.copyOf(datagram.getData(), datagram.getLength()));
        } while (closed.version != 9);
        udp.close();
        assertTrue(host.host.socket.isClosed());
        // Shuts down the player's link threads so nothing outlives the test.
        peer.close();
    }
}
