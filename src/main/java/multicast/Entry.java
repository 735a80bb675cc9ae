package multicast;

import h0.ColorValue;

public final class Entry {
    public int flags;
    public String title;
    public ColorValue detail;
    public int key;
    public String label;
    public int value;
}
