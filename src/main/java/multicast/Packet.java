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
    public Action extra;
    public ConcurrentSkipListMap entries;
    public PlayerState state;
    public String name;
    public int value;

    public Packet() {
    }

    public Packet(int version, int type) {
        this.version = version;
        this.type = type;
    }

    public final void writeEntries(PacketBuffer buf) {
        ConcurrentSkipListMap map = this.entries.clone();
        buf.writeInt(map.size());
        for(Object serializable : map.values()) {
            Entry aEntry = (Entry) serializable;
            int key = aEntry.key;
            int c = aEntry.value;
            String cText = aEntry.title;
            buf.writeInt(key);
            buf.writeInt(c);
            buf.writeString(cText);
        }
    }

    public final void readEntries(PacketBuffer reader) {

        this.entries = new ConcurrentSkipListMap();
        int size = reader.readInt();
        for(int i = 0; i < size; ++i) {
            int flags = reader.readInt();
            int detail = reader.readInt();
            String serializable = reader.readString();
            Entry aEntry = new Entry();
            aEntry.key = flags;
            aEntry.value = detail;
            aEntry.title = serializable;
            this.entries.put(flags, aEntry);
        }

    }

    public final byte[] toBytes() {
        PacketBuffer buf = new PacketBuffer();
        buf.writeInt(this.version);
        buf.writeInt(this.sequence);
        buf.writeInt(this.type);
        if(this.type == 1) {
            buf.writeString(this.name);
            buf.writeInt(this.value);
        } else if(this.type == 2) {
            this.writeEntries(buf);
        } else if(this.type == 3) {
            this.writeEntries(buf);
            buf.writeInt(this.state.prompt);
            buf.writeInts(this.state.tiles);
            Action extra = this.state.claim;
            buf.writeInt(extra.seat);
            buf.writeInts(extra.tiles);
            Action[] save1 = this.state.claims;
            int save = save1.length;
            buf.writeInt(save);
            int i = 0;
            while(i < save) {
                Action extra1 = save1[i];
                buf.writeInt(extra1.seat);
                buf.writeInts(extra1.tiles);
                ++i;
            }
            SlotSpec[] save2 = this.state.seats;
            save = save2.length;
            buf.writeInt(save);
            for(i = 0; i < save; ++i) {
                SlotSpec extra2 = save2[i];
                buf.writeInt(extra2.playerId);
                buf.writeInt(extra2.color);
                buf.writeInt(extra2.status);
                buf.writeFlag(extra2.onTurn);
                buf.writeString(extra2.name);
                buf.writeInts(extra2.hand);
            }
            Board extra3 = this.state.result;
            buf.writeFlag(extra3.canPlay);
            buf.writeFlag(extra3.canPass);
            buf.writeFlag(extra3.collapsed);
            buf.writeInt(extra3.selectedIndex);
            buf.writeInts(extra3.kinds);
            HandGroup[] save3 = extra3.groups;
            save = save3.length;
            buf.writeInt(save);
            for(i = 0; i < save; ++i) {
                HandGroup extra4 = save3[i];
                buf.writeInt(extra4.choice);
                Vector save4 = extra4.tiles;
                int ie = save4.size();
                buf.writeInt(ie);

                for(int be = 0; be < ie; ++be) {
                    buf.writeInts((int[]) save4.get(be));
                }
            }

            Outcome extra5 = this.state.outcome;
            buf.writeInt(extra5.winner);
            buf.writeInt(extra5.seat);
            buf.writeInts((int[]) extra5.counts);
            buf.writeInts((int[]) extra5.status);
            int[][] ce1 = (int[][]) extra5.hands;
            int ce = ce1.length;
            buf.writeInt(ce);
            for(int ne = 0; ne < ce; ++ne) {
                buf.writeInts(ce1[ne]);
            }

            String[] ne1 = (String[]) extra5.names;
            int ne8 = ne1.length;
            buf.writeInt(ne8);

            for(i = 0; i < ne8; ++i) {
                buf.writeString(ne1[i]);
            }
        } else if(this.type == 4) {
            buf.writeInt(this.value);
            buf.writeString(this.name);
            Action extra9 = this.extra;
            buf.writeInt(extra9.seat);
            buf.writeInts(extra9.tiles);
        }

        byte[] ce2 = new byte[buf.length + 4];
        byte[] save5 = CardUtils.intToBytes(buf.length);

        int ce3;
        for(ce3 = 0; ce3 < 4; ++ce3) {
            ce2[buf.position++] = save5[ce3];
        }

        for(ce3 = 0; ce3 < ((Vector) buf.chunks).size(); ++ce3) {
            byte[] ne2 = (byte[]) ((Vector) buf.chunks).get(ce3);

            for(int ie1 = 0; ie1 < ne2.length; ++ie1) {
                ce2[buf.position++] = ne2[ie1];
            }
        }

        return ce2;
    }

    /** Reads back a whole frame written by toBytes (length prefix included), field by field. */
    public final void readBytes(byte[] frame) {
        PacketBuffer buf = new PacketBuffer(frame);
        buf.readInt();
        this.version = buf.readInt();
        this.sequence = buf.readInt();
        this.type = buf.readInt();
        if(this.type == 1) {
            this.name = buf.readString();
            this.value = buf.readInt();
        } else if(this.type == 2) {
            this.readEntries(buf);
        } else if(this.type == 3) {
            this.readEntries(buf);
            PlayerState state = new PlayerState();
            state.prompt = buf.readInt();
            state.tiles = buf.readInts();
            state.claim = readAction(buf);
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
            this.value = buf.readInt();
            this.name = buf.readString();
            this.extra = readAction(buf);
        }
    }

    private static Action readAction(PacketBuffer buf) {
        Action action = new Action();
        action.seat = buf.readInt();
        action.tiles = buf.readInts();
        return action;
    }
}
