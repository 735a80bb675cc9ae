/*
 * Static helpers shared by the game. It builds packets with the payload layout each command needs,
 * writes ints in the byte order packets use, converts Vectors of Integer and enumerates k-card
 * combinations. It also draws a card drawable at a position given in layout units.
 */
package util;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import h0.Scale;

import multicast.Packet;

import java.util.Vector;

public final class CardUtils {

    private CardUtils() {
    }

    /** A packet of the given command with its payload layout (1 name+value, 2 entries, 3 entries+state, 4 a play). */
    public static Packet newPacket(int command) {
        int type;
        // Commands 1 and 7 share layout 1; any command not listed, such as 2, gets layout 0.
        switch (command) {
            case 1:
            case 7:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
            case 5:
                type = 4;
                break;
            default:
                type = 0;
        }
        return new Packet(command, type);
    }

    /** Big-endian, the order PacketBuffer.readInt reads. */
    public static byte[] intToBytes(int value) {
        // The >>> shifts keep each byte independent of sign. For example, 0x01020304 gives {1, 2,
        // 3, 4} and -1 gives four 0xFF bytes.
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int[] toIntArray(Vector values) {
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            // Each element must be an Integer: another type throws ClassCastException and null
            // throws NullPointerException.
            out[i] = (Integer) values.get(i);
        }
        return out;
    }

    /** Every k-subset of the values, each in input order, as a Vector of int[]. */
    public static Vector combinations(Vector values, int k) {
        Vector out = new Vector();
        int n = values.size();
        // Asking for more than there are gives an empty Vector. k = 0 gives one empty array, and a
        // negative k throws when index is allocated.
        if (k > n) {
            return out;
        }
        int[] index = new int[k];
        for (int i = 0; i < k; i++) {
            index[i] = i;
        }
        while (true) {
            int[] combo = new int[k];
            for (int i = 0; i < k; i++) {
                combo[i] = (Integer) values.get(index[i]);
            }
            out.add(combo);
            // Finds the rightmost index that can still move; its highest value is n - k + i.
            int i = k - 1;
            while (i >= 0 && index[i] == n - k + i) {
                i--;
            }
            if (i < 0) {
                return out;
            }
            index[i]++;
            // Indices after the bumped one restart just above it. With n = 4 and k = 2, {0,3}
            // becomes {1,2}, so the order is {0,1} {0,2} {0,3} {1,2} {1,3} {2,3}.
            for (int j = i + 1; j < k; j++) {
                index[j] = index[j - 1] + 1;
            }
        }
    }

    /** Draws the card with its top-left at x, y (layout units) and the given size in pixels. */
    public static void drawCard(Canvas canvas, Drawable card, int x, int y, int wPx, int hPx, Scale scale) {
        // Only the position is scaled; the size is already in pixels. For example, x = 640 with
        // scaleX 0.75 puts the left edge at 480.
        int left = (int) (x * scale.scaleX);
        int top = (int) (y * scale.scaleY);
        card.setBounds(left, top, left + wPx, top + hPx);
        card.draw(canvas);
    }
}
