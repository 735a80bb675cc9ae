/*
 * Keeps a best score, total, count and a history whose collection type depends on the constructor
 * argument. addSample and findEntry each work with only one of the two kinds.
 */
package stats;

import cardgame.PlayerState;
import cardgame.Sample;

import java.io.Serializable;
import java.util.Vector;
import java.util.concurrent.ConcurrentSkipListMap;

public final class Stats {
    public int best;
    public int total;
    public Serializable history;
    public int count;

    public Stats(int kind) {
        // Kind 2 gets a Vector for addSample; any other kind gets a ConcurrentSkipListMap for
        // findEntry.
        if(kind != 2) {
            this.history = new ConcurrentSkipListMap<>();
        } else {
            this.history = new Vector();
        }
    }

    /**
     * Needs a Stats built with kind 2. best, total and count are left unchanged here.
     */
    public final void addSample(int[] values) {
        Sample sample = new Sample();
        sample.timestamp = System.currentTimeMillis();
        sample.values = values;

        // Rolling window (last 10 samples)
        if(((Vector) history).size() >= 10) {
            ((Vector) history).remove(0);  // remove oldest
        }
        ((Vector) history).add(sample);
    }

    public final PlayerState findEntry() {
        // Looks up the PlayerState stored under the current count as its key, or returns null when
        // there is none.
        return (PlayerState) ((ConcurrentSkipListMap) history).get(count);
    }
}
