/*
 * Runs a client-side waiting screen that joins a host over Connection and moves through a small
 * state machine held in the inherited field state. In state 0, update registers this screen as the
 * connection's listener and sends a join packet. onPacket handles only packets from peer 1. A list
 * update takes state 1 to 2, command 2 takes the screen to 3, and command 4 stores the players and
 * a PlayerState and takes it to 6. Leaving passes through state 4 (a type-2 packet and a short
 * wait) or goes straight to 5, then fades out. Once fade.state reaches 2, bean.nextScreen is set.
 */
package cardgame;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import multicast.Connection;
import multicast.GameListener;
import multicast.Packet;
import multicast.Session;
import ui.BaseScreen;
import sprites.ButtonSprite;
import sprites.FadeSprite;
import sprites.ScrollListSprite;
import sprites.SpinnerSprite;
import sprites.StatsScreen;
import stats.Stats;
import util.CardUtils;

import java.util.concurrent.ConcurrentSkipListMap;

public final class GameScene extends BaseScreen implements GameListener {
    public ButtonSprite background;
    public ScrollListSprite list;
    public SpinnerSprite spinner;
    public StatsScreen records;
    public FadeSprite fade;
    public Connection connection;
    /**
     * Counts update calls made while in state 4. Once it reaches 5, the next call starts the fade.
     */
    public int waitTicks;

    public GameScene(GameBean bean) {
        super(bean);
    }

    @Override
    public final void init() {
        // Read from the bean once here. update, onMessage and onPacket all use this same
        // connection.
        this.connection = this.bean.connection;
        this.background = new ButtonSprite(this.bean);
        this.list = new ScrollListSprite(this.bean);
        this.list.setBounds(LayoutConfig.panelRectTall);
        this.list.setState(1);
        this.spinner = new SpinnerSprite(this.bean);
        this.spinner.setPosition(LayoutConfig.spinnerPos);
        this.records = new StatsScreen(this.bean);
        this.records.loadStats(this.bean.records);
        this.records.setState(1);
        this.fade = new FadeSprite(this.bean, 1);
        this.fade.setState(3);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void animate(long delta) {
        this.spinner.advance();
        this.fade.updateAlpha(delta);
    }

    @Override
    public final void update() {
        int state = this.state;
        GameBean bean = this.bean;
        if (state == 0) {
            Connection conn = this.connection;
            String localName = bean.localName;
            conn.listener = this;
            // The host is entered in sessions under id 1, which is the only senderId that onPacket
            // accepts. Its name is this device's localName.
            Session host = new Session();
            host.name = localName;
            host.id = 1;
            conn.sessions.put(1, host);
            conn.connect();
            // This packet is type 1 and carries the player's name and colour with sequence 1. It
            // is sent only once, because state becomes 1 straight after and later update calls
            // skip this branch.
            Packet pkt = CardUtils.newPacket(1);
            pkt.name = bean.playerName;
            pkt.color = bean.playerColor;
            pkt.sequence = 1;
            conn.send(pkt);
            this.spinner.setState(3);
            this.state = 1;
        } else if (state == 4) {
            // Starting from 0, this stays in state 4 for five update calls as waitTicks climbs to
            // 5. The sixth call starts the fade and moves to state 5.
            int ticks = this.waitTicks;
            if (ticks < 5) {
                this.waitTicks = ticks + 1;
            } else {
                this.fade.setState(1);
                this.state = 5;
            }
        } else if (state == 5) {
            // Fade state 2 marks the end of the fade; the connection is closed before moving to
            // screen 2.
            if (this.fade.state == 2) {
                this.connection.close();
                bean.nextScreen = 2;
            }
        } else if (state == 6 && this.fade.state == 2) {
            bean.nextScreen = 7;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawn back to front, so the fade overlay, drawn last, covers everything else.
        this.background.drawSprite(canvas);
        this.list.drawList(canvas);
        this.records.draw(canvas);
        this.spinner.drawDots(canvas);
        this.fade.drawOverlay(canvas);
    }

    @Override
    public final void onTouch(float x, float y, MotionEvent event) {
        // Presses count only in state 3.
        if (this.state == 3 && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fade.setState(1);
            this.state = 5;
        }
    }

    @Override
    public final void onMessage(int event) {
        // Event 7 sends a type-2 packet and moves to state 4 whatever the current state is. The
        // spinner is set to state 1.
        if (event == 7) {
            this.spinner.setState(1);
            Connection conn = this.connection;
            Packet pkt = CardUtils.newPacket(2);
            pkt.sequence = 1;
            conn.send(pkt);
            this.state = 4;
        }
    }

    @Override
    public final void onBack() {
        int state = this.state;
        // States 4 and 5 are already leaving and ignore the back key; any other state except 3
        // posts message 7.
        if (state == 3) {
            this.fade.setState(1);
            this.state = 5;
        } else if (state != 4 && state != 5) {
            this.bean.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public final void onPacket(Packet packet, int senderId) {
        // The command code is read from the packet's version field.
        int command = packet.version;
        // Only packets from the host (peer 1) are handled; others are dropped.
        if (senderId == 1) {
            if (command == 3) {
                // The list takes the packet's entries and recomputes its scroll limit. Only a
                // packet that arrives in state 1 stops the spinner and moves to state 2; later
                // ones just refresh the list.
                this.list.items = packet.entries;
                this.list.updateMaxScroll();
                if (this.state == 1) {
                    this.spinner.setState(0);
                    this.state = 2;
                }
            } else if (command == 2) {
                this.spinner.setState(2);
                this.connection.close();
                this.state = 3;
            } else if (command == 4) {
                this.connection.players = packet.entries;
                PlayerState ps = packet.state;
                Stats s = this.bean.gameLog;
                // gameLog is reset before the first entry: count, best and total go to 0 and
                // history is emptied. The PlayerState is then stored under key best (0), and best
                // is raised to 1.
                s.count = 0;
                s.best = 0;
                s.total = 0;
                ((ConcurrentSkipListMap) s.history).clear();
                ((ConcurrentSkipListMap) s.history).put(s.best, ps);
                s.best++;
                // The fade started here is what the state-6 branch of update waits on before
                // switching to screen 7.
                this.fade.setState(1);
                this.state = 6;
            }
        }
    }
}
