/*
 * Runs a MulticastNode's message loop on the thread that runs this task. It prepares a Looper
 * there, sets the node's handler to one that passes messages to the callback node, and then blocks
 * in Looper.loop until that looper quits.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import multicast.MulticastNode;

/**
 * MulticastNode's worker thread: gives the node a handler on a Looper of its own and runs it until
 * node.close() quits it.
 */
public final class DispatchTask implements Runnable {
    private final MulticastNode node;
    private final MulticastNode callback;

    /** kind is 7 for a client node, 8 for a server; both run alike. */
    public DispatchTask(int kind, MulticastNode node, MulticastNode callback) {
        this.node = node;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // The handler is assigned before loop() starts, so other threads can post to the node as
        // soon as they see it set.
        this.node.handler = new Handler(Looper.myLooper(), this.callback);
        Looper.loop();
    }
}
