/*
 * Mutable record; Packet serializes only its key, color and name fields.
 */
package multicast;

import h0.ColorValue;

public final class Entry {
    public int row;
    public String name;
    public ColorValue paint;
    public int key;
    public String address;
    public int color;
}
