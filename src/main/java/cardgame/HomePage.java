/*
 * The splash is driven from update(): once the logo's fade-in ends in state 1, holdTicks counts
 * logic ticks and then starts the fade-out, and logo state 4 hands control to the menu. Touch,
 * back and messages are ignored, so the splash can't be skipped.
 */
package cardgame;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import sprites.FadeSprite;
import ui.BaseScreen;

/**
 * Page 1, the splash: the logo fades in, holds for about a second, fades out, then the menu (page
 * 2) follows.
 */
public final class HomePage extends BaseScreen {
    public FadeSprite logo;
    public int holdTicks;

    public HomePage(GameBean bean) {
        super(bean);
    }

    @Override
    public final void init() {
        this.logo = new FadeSprite(this.bean, 0);
        this.logo.setPosition(LayoutConfig.logoPos);
        // Kind 0: state 2 fades in and ends in 1, state 3 fades out and ends in 4.
        this.logo.setState(2);
        // Reset here because GameBean calls init each time the page is shown.
        this.holdTicks = 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void update() {
        // The pre-increment starts the fade-out on the 11th tick spent in state 1; at GameBean's
        // 100 ms tick that is about 1.1 s.
        if (this.logo.state == 1 && ++this.holdTicks > 10) {
            this.logo.setState(3);
        } else if (this.logo.state == 4) {
            this.bean.nextScreen = 2;
        }
    }

    @Override
    public final void animate(long elapsed) {
        this.logo.updateAlpha(elapsed);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.logo.drawOverlay(canvas);
    }

    @Override
    public final void onTouch(float x, float y, MotionEvent event) {
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onMessage(int what) {
    }
}
