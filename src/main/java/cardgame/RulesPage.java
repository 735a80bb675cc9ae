/*
 * Runs a hosted room. init puts the host into connection.players under key 1, makes this page the
 * connection's listener, starts a host MulticastNode on its own thread and stores it in bean.host.
 * update() advances the state machine on the logic tick. onPacket edits the shared players map and
 * rebroadcasts the whole roster, so every joined player sees the same list. Closing happens in a
 * fixed order: back posts message 7, onMessage sends the leave broadcast and the node's close
 * request, update() waits, and only after the fade are the node and the connection closed.
 */
package cardgame;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import multicast.Connection;
import multicast.Entry;
import multicast.GameListener;
import multicast.MulticastNode;
import multicast.Packet;
import sprites.AnimatedSprite;
import sprites.ButtonSprite;
import sprites.FadeSprite;
import sprites.ScrollListSprite;
import sprites.StatsScreen;
import ui.BaseScreen;
import util.CardUtils;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Page 4, the host's room: the host (key 1) and the players who join (1) or leave (2) are listed
 * and sent to every joined player (3), while bean.host announces the room. Start opens the table
 * (page 6); back closes the room (packet 9) and returns to the menu. States: 0 waits for the host
 * node's handler; 1 is the open room; 2 fades out to page 6; 3 waits six calls after back; 4 fades
 * out, then closes the room and goes to page 2.
 */
public final class RulesPage extends BaseScreen implements GameListener {
    public ButtonSprite background;
    public ScrollListSprite list;
    public StatsScreen records;
    public AnimatedSprite startButton;
    public FadeSprite fade;
    public Connection connection;
    public int exitTicks;

    public RulesPage(GameBean bean) {
        super(bean);
    }

    @Override
    public final void init() {
        GameBean bean = this.bean;
        Connection connection = bean.connection;
        this.connection = connection;
        Entry own = new Entry();
        own.key = 1;
        own.name = bean.playerName;
        own.color = bean.playerColor;
        // The host's own entry counts toward the four-player limit checked in onPacket.
        connection.players.put(1, own);
        connection.listener = this;
        connection.listen();
        MulticastNode host = new MulticastNode(bean);
        host.initSocket();
        new Thread(host).start();
        host.startWorker(host);
        bean.host = host;
        this.background = new ButtonSprite(bean);
        this.list = new ScrollListSprite(bean);
        this.list.setBounds(LayoutConfig.panelRect);
        // The list holds the players map itself, not a copy, so joins and leaves show up directly;
        // updateMaxScroll must follow each change.
        this.list.items = connection.players;
        this.list.updateMaxScroll();
        this.list.setState(1);
        this.records = new StatsScreen(bean);
        this.records.loadStats(bean.records);
        this.records.setState(1);
        this.startButton = new AnimatedSprite(bean);
        this.startButton.setPosition(LayoutConfig.listButtonPos);
        this.startButton.setRect(LayoutConfig.rectWide);
        this.startButton.setState(2);
        this.fade = new FadeSprite(bean, 1);
        this.fade.setState(3);
        this.exitTicks = 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void update() {
        int state = this.state;
        GameBean bean = this.bean;
        if (state == 0) {
            // The worker thread creates the handler; the announce waits for it.
            Handler handler = bean.host.getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(1);
                this.state = 1;
            }
        } else if (state == 2 && this.fade.state == 2) {
            bean.nextScreen = 6;
        } else if (state == 3) {
            // Six calls give packets 2 and 9 time to go out before the fade.
            if (this.exitTicks < 5) {
                this.exitTicks++;
            } else {
                this.fade.setState(1);
                this.state = 4;
            }
        } else if (state == 4 && this.fade.state == 2) {
            // Both are closed only after the fade has covered the screen, just before the menu is
            // shown.
            bean.host.close();
            this.connection.close();
            bean.nextScreen = 2;
        }
    }

    @Override
    public final void animate(long elapsed) {
        this.fade.updateAlpha(elapsed);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.background.drawSprite(canvas);
        this.list.drawList(canvas);
        this.records.draw(canvas);
        this.startButton.drawState(canvas);
        this.fade.drawOverlay(canvas);
    }

    @Override
    public final void onTouch(float x, float y, MotionEvent event) {
        // Start only works in state 1, so it can't fire before the room is announced or while the
        // room is closing.
        if (this.state == 1 && event.getAction() == MotionEvent.ACTION_DOWN
                && this.startButton.contains((int) x, (int) y)) {
            this.fade.setState(1);
            this.state = 2;
        }
    }

    // Back counts once the room is open (state 1), when the host node's handler exists.
    @Override
    public final void onBack() {
        if (this.state == 1) {
            // Routing back through the engine's handler means onMessage rechecks state 1, so
            // repeated back presses send the close packets only once.
            this.bean.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public final void onMessage(int what) {
        // Message 7 closes the room: the players are told (2), the network too (9).
        if (what == 7 && this.state == 1) {
            this.connection.broadcast(CardUtils.newPacket(2));
            this.bean.host.getHandler().sendEmptyMessage(3);
            this.state = 3;
        }
    }

    @Override
    public final void onPacket(Packet packet, int peerId) {
        Connection connection = this.connection;
        ConcurrentSkipListMap players = connection.players;
        // The command number travels in the packet's version field.
        int command = packet.version;
        // A new peer joins while fewer than four are in the room; a peer that leaves goes off the
        // list. Anything else changes nothing.
        if (command == 1 && players.get(peerId) == null && players.size() < 4) {
            Entry entry = new Entry();
            entry.key = peerId;
            entry.name = packet.name;
            entry.color = packet.color;
            players.put(peerId, entry);
        } else if (command != 2 || players.remove(peerId) == null) {
            return;
        }
        this.list.updateMaxScroll();
        // Packet 3 carries the whole players map, so each accepted change sends the full roster
        // rather than a difference.
        Packet pkt = CardUtils.newPacket(3);
        pkt.entries = players;
        connection.broadcast(pkt);
    }
}
