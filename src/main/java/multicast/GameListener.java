/*
 * Callback through which the game link hands each received packet onward.
 */
package multicast;

/**
 * Receives the game link's packets on the main thread; peerId is the sender (1 = the host).
 */
public interface GameListener {
    void onPacket(Packet packet, int peerId);
}
