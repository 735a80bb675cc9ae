/*
 * Base class for the game's pages. Each page keeps the GameBean that drives it and a state number,
 * and subclasses fill in the lifecycle, per-frame, input, back and message hooks that the bean
 * calls.
 */
package ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

/**
 * A page of the game. GameBean enters it with state = 0 and init(), then calls animate() every
 * frame, update() on the logic tick and draw() for every frame; touches arrive in layout units.
 */
public abstract class BaseScreen {
    public final GameBean bean;
    /**
     * GameBean sets this to 0 on entry and pages advance it; the room tests wait for state 1
     * before connecting.
     */
    public int state;

    public BaseScreen(GameBean bean) {
        this.bean = bean;
    }

    public abstract void init();

    public abstract void release();

    public abstract void update();

    public abstract void animate(long elapsedMs);

    public abstract void draw(Canvas canvas);

    public abstract void onTouch(float x, float y, MotionEvent event);

    public abstract void onBack();

    public abstract void onMessage(int what);
}
