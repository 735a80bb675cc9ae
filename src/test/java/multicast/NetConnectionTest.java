package multicast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.CardUtils;

@RunWith(RobolectricTestRunner.class)
public class NetConnectionTest {
    private final Connection host = new Connection();
    private final Connection player = new Connection();
    /**
     * The packets the host received and the peer each came from, in the same order.
     */
    private final List<Packet> hostGot = new ArrayList<>();
    private final List<Integer> hostFrom = new ArrayList<>();
    private final List<Packet> playerGot = new ArrayList<>();

    public NetConnectionTest() {
        host.listener = (p, peer) -> {
            hostGot.add(p);
            hostFrom.add(peer);
        };
        // The player only ever hears from peer 1, the host.
        player.listener = (p, peer) -> {
            assertEquals(1, peer);
            playerGot.add(p);
        };
    }

    /**
     * Both Connections close after each test, so the fixed port is free for the next one.
     */
    @After
    public void closeAll() {
        player.close();
        host.close();
    }

    /** Runs the main looper until the list holds n packets, and returns the last. */
    static Packet await(List<Packet> got, int n) throws InterruptedException {
        // Fails after 5 seconds; the 10 ms sleep lets the network threads run between idles.
        long end = System.currentTimeMillis() + 5000;
        while (got.size() < n) {
            assertTrue("waiting for packet " + n, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.get(n - 1);
    }

    private void join(String name) {
        Session s = new Session();
        s.id = 1;
        s.name = "127.0.0.1";
        player.sessions.put(1, s);
        player.connect();
        Packet pkt = CardUtils.newPacket(1);
        pkt.name = name;
        pkt.color = 0xFF00FF00;
        pkt.sequence = 1;
        player.send(pkt);
    }

    @Test
    public void joinTableStatePlayAndLeave() throws Exception {
        host.listen();
        join("Ann");
        Packet got = await(hostGot, 1);
        assertEquals(1, got.version);
        assertEquals("Ann", got.name);
        assertEquals(0xFF00FF00, got.color);
        // The host numbers the first joined peer 2.
        assertEquals(2, (int) hostFrom.get(0));

        Entry e = new Entry();
        e.key = 2;
        e.name = "Ann";
        host.players.put(2, e);
        Packet table = CardUtils.newPacket(4);
        // The host's players map goes out as the table's entries; the player must see Ann under
        // key 2 and the tiles from NetPacketTest.state().
        table.entries = host.players;
        table.state = NetPacketTest.state();
        table.sequence = 2;
        host.send(table);
        got = await(playerGot, 1);
        assertEquals(4, got.version);
        assertEquals("Ann", ((Entry) got.entries.get(2)).name);
        assertArrayEquals(new int[] {8, 12, 51}, got.state.tiles);

        Packet play = CardUtils.newPacket(5);
        play.extra = NetPacketTest.action(0, 8);
        play.name = "Ann";
        play.sequence = 1;
        player.send(play);
        got = await(hostGot, 2);
        assertEquals(5, got.version);
        assertArrayEquals(new int[] {8}, got.extra.tiles);

        // A leave is command 2.
        Packet leave = CardUtils.newPacket(2);
        leave.sequence = 1;
        player.send(leave);
        assertEquals(2, await(hostGot, 3).version);
        // The link that ends comes as the peer's command 2 too, and the peer is gone.
        player.close();
        assertEquals(2, await(hostGot, 4).version);
        assertEquals(2, (int) hostFrom.get(3));
        // Closing the player removes its session on the host.
        assertFalse(host.sessions.containsKey(2));
    }

    @Test
    public void closeInsideListenerAndNextGame() throws Exception {
        // Closing inside the listener must still let this packet be recorded, and it leaves the
        // player with no sessions.
        player.listener = (p, peer) -> {
            playerGot.add(p);
            player.close();
        };
        host.listen();
        join("Ann");
        await(hostGot, 1);
        host.broadcast(CardUtils.newPacket(2));
        assertEquals(2, await(playerGot, 1).version);
        assertTrue(player.sessions.isEmpty());
        // The host then sees the link end as a second command 2.
        assertEquals(2, await(hostGot, 2).version);

        // The next game: the same Connections open again and number the peers anew.
        host.close();
        host.listen();
        join("Bo");
        Packet got = await(hostGot, 3);
        assertEquals("Bo", got.name);
        // After close and listen, the first peer is numbered 2 again.
        assertEquals(2, (int) hostFrom.get(2));
    }

    @Test
    public void damagedFrameIsDroppedAndBrokenFramingEndsTheLink() throws Exception {
        host.listen();
        // A raw socket writes frames by hand to the host's fixed port.
        try (Socket raw = new Socket("127.0.0.1", Connection.PORT)) {
            OutputStream out = raw.getOutputStream();
            Packet bad = NetPacketTest.filled(5);
            byte[] bytes = bad.toBytes();
            // Overwriting byte 31 damages the first frame; the host still reads the next one, so
            // the first packet it reports is Ann's.
            bytes[31] = 0x7f;
            out.write(bytes);
            Packet good = NetPacketTest.filled(1);
            out.write(good.toBytes());
            assertEquals("Ann", await(hostGot, 1).name);
            // An int of -1 written where the next frame should start breaks the framing; the host
            // ends the link and reports command 2.
            out.write(CardUtils.intToBytes(-1));
            assertEquals(2, await(hostGot, 2).version);
        }
    }
}
