/*
 * Carries game packets between phones over TCP, with one reader thread and one writer thread per
 * link. Sends go into a per-peer queue, and the writer thread drains that queue onto the socket.
 * The reader thread checks each length prefix, parses the frame and posts it to the main thread. A
 * generation counter, raised by close(), ties every thread and posted delivery to the session that
 * started it, so leftovers from an earlier room never reach the listener. Call listen() on the
 * host or connect() on a joined player, send or broadcast packets, and call close() before either
 * is called again.
 */
package multicast;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import util.CardUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The game link, one per bean: TCP on port 19906, each frame one Packet.toBytes (its length prefix
 * frames it). The host listens and numbers joining peers 2, 3, ...; a joined player connects to
 * Session 1 (the host). Every packet reaches listener.onPacket on the main thread in order; a link
 * that ends reaches it as that peer's command 2.
 */
public final class Connection {
    public static final int PORT = 19906;
    /**
     * A prefix above 1,048,576 bytes ends the link, so a garbled length cannot make read()
     * allocate more than about 1 MiB plus the 4-byte prefix.
     */
    private static final int MAX_FRAME = 1 << 20;
    /**
     * Writers compare against this exact array with !=, so only this object stops a writer;
     * another empty frame would just be written.
     */
    private static final byte[] END = new byte[0];

    /**
     * Read on the main thread at delivery time; while it is null, packets are dropped.
     */
    public GameListener listener;
    /**
     * A sorted map, so broadcast reaches peers in rising id order.
     */
    public ConcurrentSkipListMap<Integer, Session> sessions = new ConcurrentSkipListMap<>();
    /**
     * close() clears it; nothing else in this class reads or writes it.
     */
    public ConcurrentSkipListMap players = new ConcurrentSkipListMap();
    /** Per peer id: the frames queued for it and not yet written. */
    public ConcurrentHashMap<Integer, LinkedBlockingQueue<byte[]>> pendingAcks = new ConcurrentHashMap<>();
    /** Per peer id: when it was last heard (ms). */
    public ConcurrentHashMap<Integer, Long> lastSeen = new ConcurrentHashMap<>();

    /**
     * Every delivery is posted through this handler, so listener.onPacket runs on the main looper
     * in the order packets were posted.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private ServerSocket server;
    private Thread acceptor;
    /**
     * Starts at 2 because id 1 is the host; close() resets it, and within one generation ids are
     * never reused after a peer leaves.
     */
    private int nextId = 2;
    /** Bumped by close(): what an older link still reads is dropped. */
    private volatile int generation;

    /** The host: accepts joining players on the port. */
    public final synchronized void listen() {
        // The accept loop is given the generation from when listen() was called, so after a
        // close() it stops registering newcomers.
        final int gen = this.generation;
        try {
            final ServerSocket server = new ServerSocket();
            // Set before bind so the port can be bound again right after close(), even while old
            // connections still hold it.
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(PORT));
            this.server = server;
            // The thread is kept so close() can wait for it to leave accept().
            this.acceptor = this.startThread(() -> this.accept(server, gen));
        } catch (IOException e) {
            // On failure, server stays unset and no one can join; the error is only logged.
            Log.v("TEST", "Connection listen:" + e);
        }
    }

    /** A joined player: links to Session 1's name (the host's address); sends queue until then. */
    public final void connect() {
        final int gen = this.generation;
        // Session 1 must already be in sessions; its name is the address to dial.
        final Session host = this.sessions.get(1);
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        // The queue is registered under id 1 before the socket exists, so packets sent straight
        // after connect() wait here and are written once the link is up.
        this.pendingAcks.put(1, queue);
        this.startThread(() -> {
            Socket socket = new Socket();
            try {
                // Gives up after 5000 ms if the host does not answer.
                socket.connect(new InetSocketAddress(host.name, PORT), 5000);
            } catch (IOException e) {
                Log.v("TEST", "Connection connect:" + e);
                // A failed connect goes through ended(), so the listener still gets command 2 from
                // peer 1 and the queue is retired.
                this.ended(1, socket, queue, host, gen);
                return;
            }
            this.lastSeen.put(1, System.currentTimeMillis());
            // Reading moves to a new thread, and this thread becomes the writer for the link.
            this.startThread(() -> this.read(1, socket, queue, host, gen));
            this.write(socket, queue);
        });
    }

    /** To peer pkt.sequence; nothing when no link to it (the host itself is 1). */
    public final void send(Packet pkt) {
        // pkt.sequence is the destination id; with no queue for it, the packet is silently
        // dropped.
        LinkedBlockingQueue<byte[]> queue = this.pendingAcks.get(pkt.sequence);
        if (queue != null) {
            // The packet is serialized now, so broadcast can change pkt.sequence for the next
            // peer.
            queue.offer(pkt.toBytes());
        }
    }

    public final void broadcast(Packet pkt) {
        // This changes the caller's packet: with sessions {2, 3} it goes to 2, then to 3, and
        // pkt.sequence is left at 3.
        for (Integer id : this.sessions.keySet()) {
            pkt.sequence = id;
            this.send(pkt);
        }
    }

    /** Ends every link (after writing what is queued) and forgets the peers; listen/connect may follow. */
    public final void close() {
        Thread acceptor;
        synchronized (this) {
            // Raised first, so any read or delivery already under way for the old links is ignored
            // from here on.
            this.generation++;
            if (this.server != null) {
                try {
                    // Closing the server makes the blocked accept() throw, which ends the accept
                    // loop.
                    this.server.close();
                } catch (IOException e) {
                    Log.v("TEST", "Connection close:" + e);
                }
                this.server = null;
            }
            for (LinkedBlockingQueue<byte[]> queue : this.pendingAcks.values()) {
                // END goes in behind whatever is already queued, so each writer sends those
                // frames, then closes its socket, which in turn ends its reader.
                queue.offer(END);
            }
            this.sessions.clear();
            this.pendingAcks.clear();
            this.lastSeen.clear();
            this.players.clear();
            this.nextId = 2;
            acceptor = this.acceptor;
            // The thread is taken under the lock but joined outside it, because the accept thread
            // may be waiting for this same lock to check the generation.
            this.acceptor = null;
        }
        if (acceptor != null) {
            // The port is free only once the accepting thread has left accept().
            try {
                // Waits at most one second and then carries on, even if the thread is still alive.
                acceptor.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void accept(ServerSocket server, int gen) {
        while (true) {
            Socket socket;
            try {
                // After close() closes the server, accept() throws and the loop returns.
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            Session session = new Session();
            // The peer is recorded under its IP address as text.
            session.name = socket.getInetAddress().getHostAddress();
            LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
            synchronized (this) {
                // Checked under the lock that close() holds, so a socket accepted during a close
                // is shut instead of being registered in the new generation.
                if (gen != this.generation) {
                    closeQuietly(socket);
                    return;
                }
                session.id = this.nextId++;
                this.sessions.put(session.id, session);
                this.pendingAcks.put(session.id, queue);
                this.lastSeen.put(session.id, System.currentTimeMillis());
            }
            this.startThread(() -> this.read(session.id, socket, queue, session, gen));
            this.startThread(() -> this.write(socket, queue));
        }
    }

    private void read(int id, Socket socket, LinkedBlockingQueue<byte[]> queue, Session session, int gen) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // readInt takes a 4-byte big-endian length that counts the bytes after the prefix.
                int length = in.readInt();
                // A negative length, one below 12 or one above MAX_FRAME ends the link. For
                // example, a length of 8 stops reading.
                if (length < 12 || length > MAX_FRAME) {
                    // The stream has lost its framing: end the link.
                    Log.v("TEST", "Connection bad frame length " + length + " from " + id);
                    break;
                }
                byte[] frame = new byte[length + 4];
                // The prefix is put back in front, because readBytes takes the same layout that
                // toBytes produces, prefix included.
                System.arraycopy(CardUtils.intToBytes(length), 0, frame, 0, 4);
                in.readFully(frame, 4, length);
                // A stale reader must not add back an entry that close() has just cleared.
                if (gen == this.generation) {
                    this.lastSeen.put(id, System.currentTimeMillis());
                }
                Packet packet = new Packet();
                try {
                    packet.readBytes(frame);
                } catch (RuntimeException e) {
                    // A damaged frame is dropped; the link goes on with the next one.
                    Log.v("TEST", "Connection damaged frame from " + id + ": " + e);
                    // The length has already been consumed, so framing is intact and the next
                    // frame can still be read.
                    continue;
                }
                this.deliver(packet, id, gen);
            }
        } catch (IOException e) {
            // the link ended
        }
        // Reached on a bad length or an IOException, including the end of the stream.
        this.ended(id, socket, queue, session, gen);
    }

    private void write(Socket socket, LinkedBlockingQueue<byte[]> queue) {
        try {
            OutputStream out = socket.getOutputStream();
            // take() blocks until a frame arrives; since the queue is FIFO, everything queued
            // before END is written first.
            for (byte[] frame = queue.take(); frame != END; frame = queue.take()) {
                out.write(frame);
            }
        } catch (IOException | InterruptedException e) {
            Log.v("TEST", "Connection write:" + e);
        }
        // Closing the socket also breaks the reader out of readInt.
        closeQuietly(socket);
    }

    private void ended(int id, Socket socket, LinkedBlockingQueue<byte[]> queue, Session session, int gen) {
        // The writer may still be blocked in take(); END releases it even when the reader ended
        // first.
        queue.offer(END);
        closeQuietly(socket);
        // These two-argument removes drop the entries only if they still hold this session and
        // queue, so a newer link under the same id, such as 1 after a reconnect, is left alone.
        this.sessions.remove(id, session);
        this.pendingAcks.remove(id, queue);
        // Peers learn that a link ended as command 2 from that id; from an old generation it is
        // dropped in deliver().
        this.deliver(CardUtils.newPacket(2), id, gen);
    }

    private void deliver(Packet packet, int id, int gen) {
        this.main.post(() -> {
            GameListener listener = this.listener;
            // The generation and the listener are checked when the post runs, not when it was
            // made, so a close() in between suppresses the delivery.
            if (gen == this.generation && listener != null) {
                listener.onPacket(packet, id);
            }
        });
    }

    private Thread startThread(Runnable task) {
        Thread thread = new Thread(task, "Connection");
        // Daemon threads, so blocked readers and writers never keep the process alive.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.v("TEST", "Connection socket close:" + e);
        }
    }
}
