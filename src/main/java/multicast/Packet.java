package multicast;

import cardgame.Action;
import cardgame.Bidding;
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
            buf.writeInt(this.state.seat);
            buf.writeInts(this.state.tiles);
            Action extra = this.state.claim;
            buf.writeInt(extra.code);
            buf.writeInts(extra.data);
            Action[] save1 = this.state.claims;
            int save = save1.length;
            buf.writeInt(save);
            int i = 0;
            while(i < save) {
                Action extra1 = save1[i];
                buf.writeInt(extra1.code);
                buf.writeInts(extra1.data);
                ++i;
            }
            SlotSpec[] save2 = this.state.groups;
            save = save2.length;
            buf.writeInt(save);
            for(i = 0; i < save; ++i) {
                SlotSpec extra2 = save2[i];
                buf.writeInt(extra2.id);
                buf.writeInt(extra2.owner);
                buf.writeInt(extra2.position);
                buf.writeFlag(extra2.enabled);
                buf.writeString(extra2.label);
                buf.writeInts(extra2.cards);
            }
            Bidding extra3 = this.state.result;
            buf.writeFlag(extra3.started);
            buf.writeFlag(extra3.closed);
            buf.writeFlag(extra3.doubled);
            buf.writeInt(extra3.bid);
            buf.writeInts(extra3.cards);
            HandGroup[] save3 = extra3.groups;
            save = save3.length;
            buf.writeInt(save);
            for(i = 0; i < save; ++i) {
                HandGroup extra4 = save3[i];
                buf.writeInt(extra4.kind);
                Vector save4 = extra4.entries;
                int ie = save4.size();
                buf.writeInt(ie);

                for(int be = 0; be < ie; ++be) {
                    buf.writeInts((int[]) save4.get(be));
                }
            }

            Outcome extra5 = this.state.info;
            buf.writeInt(extra5.winner);
            buf.writeInt(extra5.round);
            buf.writeInts((int[]) extra5.scores);
            buf.writeInts((int[]) extra5.totals);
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
            buf.writeInt(extra9.code);
            buf.writeInts(extra9.data);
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
}
