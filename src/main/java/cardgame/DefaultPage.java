/*
 * Builds the menu's sprites in init, turns the first tap into a page state plus a fade, and leaves
 * the page switch to update(), which acts only once the fade reaches state 2. onTouch acts only in
 * state 0, so further taps during the fade are ignored. The colour picker reports back through
 * onColorPicked, which updates both the engine's shared colour and the swatch's paint. draw()
 * paints the fade overlay last so it covers every other sprite.
 */
package cardgame;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.layout.LayoutConfig;
import sprites.AnimatedSprite;
import sprites.ButtonSprite;
import sprites.FadeSprite;
import ui.BaseScreen;

/**
 * Page 2, the menu that every game returns to: create opens the host's room (page 4), search the
 * room search (page 3), the colour swatch the colour picker; back leaves the app. States: 0 waits
 * for a tap; 1 and 2 fade out to pages 4 and 3.
 */
public final class DefaultPage extends BaseScreen implements ColorListener {
    public ButtonSprite background;
    public AnimatedSprite createButton;
    public AnimatedSprite searchButton;
    public AnimatedSprite swatch;
    public FadeSprite fade;

    public DefaultPage(GameBean bean) {
        super(bean);
    }

    @Override
    public final void init() {
        this.background = new ButtonSprite(this.bean);
        this.background.setState(2);
        this.createButton = new AnimatedSprite(this.bean);
        this.createButton.setPosition(LayoutConfig.createButtonPos);
        this.createButton.setRect(LayoutConfig.rectMedium);
        this.createButton.setState(6);
        this.searchButton = new AnimatedSprite(this.bean);
        this.searchButton.setPosition(LayoutConfig.searchButtonPos);
        this.searchButton.setRect(LayoutConfig.rectMedium2);
        this.searchButton.setState(8);
        this.swatch = new AnimatedSprite(this.bean);
        this.swatch.setPosition(LayoutConfig.swatchPos);
        this.swatch.setRect(LayoutConfig.swatchRect);
        // The swatch starts from the engine's current colour, because GameBean calls init each
        // time this page is shown.
        this.swatch.paint = new h0.ColorValue(this.bean.playerColor);
        this.swatch.setState(5);
        // setState(1) on a tap starts the fade that update() waits on; state 2 means it has
        // finished.
        this.fade = new FadeSprite(this.bean, 1);
        this.fade.setState(3);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void update() {
        // Example: after a tap on create, state is 1 and the fade ends in state 2, so nextScreen
        // becomes 4; a tap on search gives 3.
        if (this.state != 0 && this.fade.state == 2) {
            this.bean.nextScreen = this.state == 1 ? 4 : 3;
        }
    }

    @Override
    public final void animate(long elapsed) {
        this.fade.updateAlpha(elapsed);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.background.drawSprite(canvas);
        this.createButton.drawState(canvas);
        this.searchButton.drawState(canvas);
        this.swatch.drawState(canvas);
        this.fade.drawOverlay(canvas);
    }

    @Override
    public final void onTouch(float x, float y, MotionEvent event) {
        int px = (int) x;
        int py = (int) y;
        // Only the first touch-down in state 0 counts; moves, releases and taps made while fading
        // out do nothing.
        if (this.state != 0 || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        if (this.createButton.contains(px, py)) {
            this.fade.setState(1);
            this.state = 1;
        } else if (this.searchButton.contains(px, py)) {
            this.fade.setState(1);
            this.state = 2;
        } else if (this.swatch.contains(px, py)) {
            // Opening the picker leaves state at 0, so the menu keeps taking taps while the dialog
            // is open.
            new ColorPickerDialog(this.bean.getContext(), this, this.bean.playerColor).show();
        }
    }

    // The picker's choice becomes the player's colour, sent with every later packet.
    @Override
    public final void onColorPicked(int color) {
        this.bean.playerColor = color;
        this.swatch.paint = new h0.ColorValue(color);
    }

    @Override
    public final void onBack() {
        // Back is ignored once a fade has begun, so leaving the app can't cut off a page switch.
        if (this.state == 0) {
            ((Activity) this.bean.getContext()).finish();
        }
    }

    @Override
    public final void onMessage(int what) {
    }
}
