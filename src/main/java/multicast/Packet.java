/*
 * Encodes and decodes the game's datagram payloads. toBytes writes version, sequence and type,
 * then a body chosen by type, and prefixes the result with its 4-byte length. Type 1 carries name
 * and color, type 2 the entries map, type 3 the entries plus a full PlayerState snapshot, and type
 * 4 color, name and one Action. readBytes reads back the same layout field by field, so every
 * write in toBytes needs a matching read in the same order. writeEntries and readEntries handle
 * the entries map for types 2 and 3.
 */
package multicast;

import cardgame.Action;
import cardgame.Board;
import cardgame.HandGroup;
import cardgame.Outcome;
import cardgame.PlayerState;
import cardgame.SlotSpec;

import common.PacketBuffer;

import util.CardUtils;

import java.util.Vector;
import java.util.concurrent.ConcurrentSkipListMap;

public final class Packet {

    public int version;
    public int type;
    public int sequence;
    /**
     * Used only by type 4.
     */
    public Action extra;
    /**
     * Maps integer keys to Entry objects; used by types 2 and 3.
     */
    public ConcurrentSkipListMap entries;
    /**
     * Used only by type 3; toBytes needs it and its claim, claims, seats, result and outcome to be
     * non-null.
     */
    public PlayerState state;
    public String name;
    public int color;

    public Packet() {
    }

    public Packet(int version, int type) {
        this.version = version;
        this.type = type;
    }

    /**
     * Writes a count followed by key, color and name for each entry; row, paint and address are
     * not sent.
     */
    public final void writeEntries(PacketBuffer buf) {
        // The clone is a snapshot, so the count written always matches the number of entries
        // written, even if the live map changes meanwhile; values come out in ascending key order.
        ConcurrentSkipListMap map = this.entries.clone();
        buf.writeInt(map.size());
        for(Object item : map.values()) {
            Entry entry = (Entry) item;
            int key = entry.key;
            int color = entry.color;
            String name = entry.name;
            buf.writeInt(key);
            buf.writeInt(color);
            buf.writeString(name);
        }
    }

    /**
     * Replaces any existing map with a new one. An entry's key is both its map key and its field,
     * so two records with the same key leave only the later one.
     */
    public final void readEntries(PacketBuffer reader) {

        this.entries = new ConcurrentSkipListMap();
        int size = reader.readInt();
        for(int i = 0; i < size; ++i) {
            int key = reader.readInt();
            int color = reader.readInt();
            String name = reader.readString();
            Entry entry = new Entry();
            entry.key = key;
            entry.color = color;
            entry.name = name;
            this.entries.put(key, entry);
        }

    }

    /**
     * All ints and strings pass through PacketBuffer; the chunks it collects are then copied into
     * one array behind the length prefix.
     */
    public final byte[] toBytes() {
        PacketBuffer buf = new PacketBuffer();
        buf.writeInt(this.version);
        buf.writeInt(this.sequence);
        buf.writeInt(this.type);
        // Type 1 writes name before color while type 4 writes color before name; readBytes mirrors
        // each order, so swapping either would shift every field after it.
        if(this.type == 1) {
            buf.writeString(this.name);
            buf.writeInt(this.color);
        } else if(this.type == 2) {
            this.writeEntries(buf);
        } else if(this.type == 3) {
            this.writeEntries(buf);
            buf.writeInt(this.state.prompt);
            buf.writeInts(this.state.tiles);
            Action claim = this.state.claim;
            buf.writeInt(claim.seat);
            buf.writeInts(claim.tiles);
            Action[] claims = this.state.claims;
            // Each variable-length array is preceded by its element count, so the reader knows how
            // many items to read; for example, 3 claims give the count 3 followed by three seat
            // and tiles pairs.
            int count = claims.length;
            buf.writeInt(count);
            int i = 0;
            while(i < count) {
                Action action = claims[i];
                buf.writeInt(action.seat);
                buf.writeInts(action.tiles);
                ++i;
            }
            SlotSpec[] seats = this.state.seats;
            count = seats.length;
            buf.writeInt(count);
            for(i = 0; i < count; ++i) {
                SlotSpec seat = seats[i];
                buf.writeInt(seat.playerId);
                buf.writeInt(seat.color);
                buf.writeInt(seat.status);
                buf.writeFlag(seat.onTurn);
                buf.writeString(seat.name);
                buf.writeInts(seat.hand);
            }
            Board board = this.state.result;
            buf.writeFlag(board.canPlay);
            buf.writeFlag(board.canPass);
            buf.writeFlag(board.collapsed);
            buf.writeInt(board.selectedIndex);
            buf.writeInts(board.kinds);
            HandGroup[] groups = board.groups;
            count = groups.length;
            buf.writeInt(count);
            for(i = 0; i < count; ++i) {
                HandGroup group = groups[i];
                buf.writeInt(group.choice);
                // Each group writes its choice, then the number of int arrays in tiles, then each
                // array; for example, 2 arrays give choice, 2, array0, array1.
                Vector combos = group.tiles;
                int comboCount = combos.size();
                buf.writeInt(comboCount);

                for(int j = 0; j < comboCount; ++j) {
                    buf.writeInts((int[]) combos.get(j));
                }
            }

            Outcome outcome = this.state.outcome;
            buf.writeInt(outcome.winner);
            buf.writeInt(outcome.seat);
            buf.writeInts(outcome.counts);
            buf.writeInts(outcome.status);
            int[][] hands = outcome.hands;
            int handCount = hands.length;
            buf.writeInt(handCount);
            for(int h = 0; h < handCount; ++h) {
                buf.writeInts(hands[h]);
            }

            String[] names = outcome.names;
            int nameCount = names.length;
            buf.writeInt(nameCount);

            for(i = 0; i < nameCount; ++i) {
                buf.writeString(names[i]);
            }
        } else if(this.type == 4) {
            buf.writeInt(this.color);
            buf.writeString(this.name);
            Action action = this.extra;
            buf.writeInt(action.seat);
            buf.writeInts(action.tiles);
        }

        // The frame is 4 bytes longer than the buffered body to make room for the length prefix.
        // For a 12-byte header-only body the frame is 16 bytes: 4 bytes of prefix, then the 12
        // body bytes.
        byte[] bytes = new byte[buf.length + 4];
        // The prefix holds the body length only, not counting its own 4 bytes.
        byte[] lengthBytes = CardUtils.intToBytes(buf.length);

        int k;
        for(k = 0; k < 4; ++k) {
            bytes[buf.position++] = lengthBytes[k];
        }

        // Chunks are copied in the order they were written, straight after the prefix.
        for(k = 0; k < buf.chunks.size(); ++k) {
            byte[] chunk = (byte[]) buf.chunks.get(k);

            for(int j = 0; j < chunk.length; ++j) {
                bytes[buf.position++] = chunk[j];
            }
        }

        return bytes;
    }

    /** Reads back a whole frame written by toBytes (length prefix included), field by field. */
    public final void readBytes(byte[] frame) {
        PacketBuffer buf = new PacketBuffer(frame);
        // Skips the length prefix; the rest of the frame is trusted to follow the layout for its
        // type.
        buf.readInt();
        this.version = buf.readInt();
        this.sequence = buf.readInt();
        this.type = buf.readInt();
        if(this.type == 1) {
            this.name = buf.readString();
            this.color = buf.readInt();
        } else if(this.type == 2) {
            this.readEntries(buf);
        } else if(this.type == 3) {
            this.readEntries(buf);
            PlayerState state = new PlayerState();
            state.prompt = buf.readInt();
            state.tiles = buf.readInts();
            state.claim = readAction(buf);
            // Counts come before their arrays, matching the writes in toBytes, so each array is
            // sized before it is filled.
            state.claims = new Action[buf.readCount()];
            for(int i = 0; i < state.claims.length; ++i) {
                state.claims[i] = readAction(buf);
            }
            state.seats = new SlotSpec[buf.readCount()];
            for(int i = 0; i < state.seats.length; ++i) {
                SlotSpec spec = new SlotSpec();
                spec.playerId = buf.readInt();
                spec.color = buf.readInt();
                spec.status = buf.readInt();
                spec.onTurn = buf.readFlag();
                spec.name = buf.readString();
                spec.hand = buf.readInts();
                state.seats[i] = spec;
            }
            Board board = new Board();
            board.canPlay = buf.readFlag();
            board.canPass = buf.readFlag();
            board.collapsed = buf.readFlag();
            board.selectedIndex = buf.readInt();
            board.kinds = buf.readInts();
            board.groups = new HandGroup[buf.readCount()];
            for(int i = 0; i < board.groups.length; ++i) {
                HandGroup group = new HandGroup();
                group.choice = buf.readInt();
                int n = buf.readCount();
                for(int j = 0; j < n; ++j) {
                    group.tiles.add(buf.readInts());
                }
                board.groups[i] = group;
            }
            state.result = board;
            Outcome outcome = new Outcome();
            outcome.winner = buf.readInt();
            outcome.seat = buf.readInt();
            outcome.counts = buf.readInts();
            outcome.status = buf.readInts();
            outcome.hands = new int[buf.readCount()][];
            for(int i = 0; i < outcome.hands.length; ++i) {
                outcome.hands[i] = buf.readInts();
            }
            outcome.names = new String[buf.readCount()];
            for(int i = 0; i < outcome.names.length; ++i) {
                outcome.names[i] = buf.readString();
            }
            state.outcome = outcome;
            this.state = state;
        } else if(this.type == 4) {
            this.color = buf.readInt();
            this.name = buf.readString();
            this.extra = readAction(buf);
        }
    }

    /**
     * Reads a seat int followed by a tiles array, the same pair toBytes writes for the main claim,
     * for each entry in claims and for type 4's extra.
     */
    private static Action readAction(PacketBuffer buf) {
        Action action = new Action();
        action.seat = buf.readInt();
        action.tiles = buf.readInts();
        return action;
    }
}
