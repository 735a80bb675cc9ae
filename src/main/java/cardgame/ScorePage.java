/*
 * Searches for rooms. init starts a client MulticastNode on its own thread with this page as its
 * owner. update() sends the first search once the node's worker has created a handler. The node's
 * receive thread calls onPacketReceived, which edits list.items under keys taken from a local
 * counter. A tapped room's address goes to bean.localName for the waiting room, the node is
 * closed, and update() switches pages when the fade ends.
 */
package cardgame;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import multicast.Entry;
import multicast.MulticastNode;
import multicast.Packet;
import sprites.AnimatedSprite;
import sprites.ButtonSprite;
import sprites.FadeSprite;
import sprites.ScrollListSprite;
import ui.BaseScreen;

/**
 * Page 3, the room search: a client MulticastNode asks for rooms (packet 6) on entering and from
 * the search button, and lists each room that announces itself (7) until it closes (9). Tapping a
 * room opens the waiting room (page 5); back returns to the menu. States: 0 waits for the node's
 * handler; 1 lists rooms; 2 and 3 fade out to pages 5 and 2.
 */
public final class ScorePage extends BaseScreen {
    public ButtonSprite background;
    public ScrollListSprite list;
    public AnimatedSprite searchButton;
    public FadeSprite fade;
    public MulticastNode node;
    /**
     * Last key given to a new room; it grows by one for each new address and is not reset in init.
     */
    public int lastKey;

    public ScorePage(GameBean bean) {
        super(bean);
    }

    @Override
    public final void init() {
        this.background = new ButtonSprite(this.bean);
        this.list = new ScrollListSprite(this.bean);
        this.list.setBounds(LayoutConfig.panelRect);
        this.list.setState(1);
        this.searchButton = new AnimatedSprite(this.bean);
        this.searchButton.setPosition(LayoutConfig.listButtonPos);
        this.searchButton.setRect(LayoutConfig.rectWide2);
        this.searchButton.setState(8);
        this.fade = new FadeSprite(this.bean, 1);
        this.fade.setState(3);
        MulticastNode node = new MulticastNode();
        node.owner = this;
        node.initSocket();
        new Thread(node).start();
        node.startWorker(node);
        this.node = node;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void update() {
        int state = this.state;
        if (state == 0) {
            // The worker thread creates the handler; the first search waits for it.
            Handler handler = this.node.getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(1);
                this.state = 1;
            }
        } else if (state != 1 && this.fade.state == 2) {
            this.bean.nextScreen = state == 2 ? 5 : 2;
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
        this.searchButton.drawState(canvas);
        this.fade.drawOverlay(canvas);
    }

    @Override
    public final void onTouch(float x, float y, MotionEvent event) {
        int px = (int) x;
        int py = (int) y;
        int action = event.getAction();
        // Taps count once the node's handler exists (state 1): close() needs it.
        if (this.state != 1) {
            return;
        }
        // A search is only sent on a touch-down inside the button; the same event still goes on to
        // the list below.
        if (action == MotionEvent.ACTION_DOWN && this.searchButton.contains(px, py)) {
            this.node.getHandler().sendEmptyMessage(1);
        }
        // handleTouch receives every action type; a non-null Entry is the room that was chosen.
        Entry room = this.list.handleTouch(px, py, action);
        if (room != null) {
            // The chosen room's address is how the waiting room finds the host.
            this.bean.localName = room.address;
            // Moving to state 2 right after closing the node stops any later tap from reaching its
            // handler.
            this.node.close();
            this.fade.setState(1);
            this.state = 2;
        }
    }

    @Override
    public final void onBack() {
        if (this.state == 1) {
            this.node.close();
            this.fade.setState(1);
            this.state = 3;
        }
    }

    @Override
    public final void onMessage(int what) {
    }

    /**
     * Runs on the node's receive thread for every datagram: 7 adds or refreshes the sender's room,
     * 9 removes it, anything else is ignored.
     */
    public final void onPacketReceived(Packet packet, String address) {
        ScrollListSprite list = this.list;
        // -1 means no room from this address is listed yet.
        int key = list.indexOfName(address);
        if (packet.version == 7) {
            Entry room = new Entry();
            // Example: with an empty list, the first 7 from an address finds key -1, lastKey goes
            // from 0 to 1 and the room is stored under 1; a later 7 from the same address replaces
            // entry 1 with its current name and colour.
            room.key = key != -1 ? key : ++this.lastKey;
            room.name = packet.name;
            room.color = packet.color;
            room.address = address;
            list.items.put(room.key, room);
        } else if (packet.version == 9 && key != -1) {
            list.items.remove(key);
        }
        // Runs for every packet, including ignored ones.
        list.updateMaxScroll();
    }
}
