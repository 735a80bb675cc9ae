package multicast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.core.GameBean;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts MulticastNode: run only through scripts/isolated (the README's test command does). */
@RunWith(RobolectricTestRunner.class)
public class NetDiscoveryTest {

    /**
     * Polls every 10 ms until the worker's Handler is non-null; the assertion turns a handler that
     * never appears into a failure after 5000 ms instead of a hang.
     */
    static void awaitHandler(MulticastNode node) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (node.getHandler() == null) {
            assertTrue("worker handler", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void serverAnswersSearchWithItsAnnounce() throws Exception {
        // Refuse to broadcast anywhere but into the namespace that scripts/isolated makes.
        Set<String> broadcasts = new HashSet<>();
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InterfaceAddress a : nif.getInterfaceAddresses()) {
                // getBroadcast() is null for IPv6 addresses and for interfaces without broadcast,
                // so only IPv4 broadcast addresses are collected.
                if (a.getBroadcast() != null) {
                    broadcasts.add(a.getBroadcast().getHostAddress());
                }
            }
        }
        // This is exact set equality: one extra broadcast address, or a different one, fails the
        // test before any node opens a socket.
        assertEquals("run inside scripts/isolated", Collections.singleton("10.99.0.255"), broadcasts);

        GameBean bean = new GameBean(RuntimeEnvironment.getApplication());
        bean.playerName = "Ann's room";
        bean.playerColor = 0xFF123456;
        MulticastNode server = new MulticastNode(bean);
        server.initSocket();
        // Only the server also runs on its own thread; the client gets just a worker.
        new Thread(server).start();
        server.startWorker(server);
        MulticastNode client = new MulticastNode();
        client.initSocket();
        client.startWorker(client);
        // The answer goes to the searcher's address on port 19905; a socket bound to that very
        // address takes it before the nodes' wildcard sockets.
        try (DatagramSocket answers = new DatagramSocket(null)) {
            // Reuse must be set before bind, hence the unbound null constructor; it lets this
            // socket share port 19905 with the nodes' sockets.
            answers.setReuseAddress(true);
            answers.setSoTimeout(5000);
            answers.bind(new InetSocketAddress("10.99.0.1", 19905));
            awaitHandler(server);
            awaitHandler(client);
            client.getHandler().sendEmptyMessage(1);
            byte[] bytes = new byte[10000];
            answers.receive(new DatagramPacket(bytes, bytes.length));
            Packet got = new Packet();
            got.readBytes(bytes);
            assertEquals(7, got.version);
            assertEquals("Ann's room", got.name);
            assertEquals(0xFF123456, got.color);
        } finally {
            server.close();
            client.close();
            client.socket.close();
        }
    }
}
