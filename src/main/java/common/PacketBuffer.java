/*
 * Works in one of two modes, chosen by the constructor: the empty one collects written chunks and
 * their total length, and the byte-array one reads typed values from position onward. Each
 * variable-length value is a 4-byte count followed by its items, so reads must follow the order
 * the writer used.
 */
package common;

import util.CardUtils;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Builds a packet as chunks of bytes (writing) or reads one back (reading). Writing never moves
 * position: Packet.toBytes uses it as its own output index. Ints are big-endian.
 */
public final class PacketBuffer {
    public int length;
    public int position;
    public Vector chunks = new Vector();
    private final byte[] data;

    public PacketBuffer() {
        // A writer has no data, so any read from it fails.
        this.data = new byte[0];
    }

    public PacketBuffer(byte[] data) {
        this.data = data;
    }

    private void write(byte[] bytes) {
        this.chunks.add(bytes);
        this.length += bytes.length;
    }

    public final void writeInt(int value) {
        this.write(CardUtils.intToBytes(value));
    }

    public final void writeInts(int[] values) {
        // Example: {5, 7} is written as three ints, the count 2 then 5 and 7, adding 12 to length.
        this.writeInt(values.length);
        for (int value : values) {
            this.writeInt(value);
        }
    }

    public final void writeString(String text) {
        // The count is the UTF-8 byte length, not the character count, and readString reads
        // exactly that many bytes.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.writeInt(bytes.length);
        this.write(bytes);
    }

    public final void writeFlag(boolean flag) {
        this.write(new byte[] {(byte) (flag ? 1 : 0)});
    }

    public final int readInt() {
        byte[] d = this.data;
        int p = this.position;
        // Example: the bytes 00 00 01 02 read as 258.
        int value = (d[p] & 0xff) << 24 | (d[p + 1] & 0xff) << 16 | (d[p + 2] & 0xff) << 8 | (d[p + 3] & 0xff);
        this.position = p + 4;
        return value;
    }

    /** Reads a count and fails when the rest of the data can't hold that many items. */
    public final int readCount() {
        int n = this.readInt();
        // Example: with 10 bytes left, a count of 11 or -1 throws before anything is allocated.
        if (n < 0 || n > this.data.length - this.position) {
            throw new IndexOutOfBoundsException("bad count " + n);
        }
        return n;
    }

    public final int[] readInts() {
        int[] values = new int[this.readCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = this.readInt();
        }
        return values;
    }

    public final String readString() {
        int n = this.readCount();
        String text = new String(this.data, this.position, n, StandardCharsets.UTF_8);
        this.position += n;
        return text;
    }

    public final boolean readFlag() {
        // A flag takes one byte; any nonzero value reads as true.
        return this.data[this.position++] != 0;
    }
}
