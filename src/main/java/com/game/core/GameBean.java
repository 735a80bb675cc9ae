/*
 * Runs the whole game as one custom View. onSizeChanged builds the scale, layout, images, paints
 * and page cache once, then run() keeps rescheduling itself on the main-thread handler. Each run
 * swaps pages when nextScreen differs from shownScreen, passes the elapsed milliseconds to
 * animate(), calls update() at most every 100 ms and asks for a redraw that lands in onDraw. Pages
 * talk to the engine by writing nextScreen and by posting to handler, which passes message.what to
 * whichever page is current. Touch coordinates are divided by the scale before the pages see them,
 * so pages work in layout units.
 */
package com.game.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.k_2;

import app.core.ScreenCache;
import app.layout.LayoutConfig;
import h0.ColorValue;
import h0.Scale;
import multicast.Connection;
import multicast.MulticastNode;
import stats.Stats;
import ui.BaseScreen;

/**
 * The engine: holds the shared state of the game and runs the current page on the main thread,
 * animate() every frame, update() on the slower logic tick, then draw().
 */
public final class GameBean extends View implements Runnable {
    public Scale scale;
    public boolean useSetA;
    public final Connection connection = new Connection();
    /**
     * Set by the host's room page and closed there or in MainActivity.onDestroy.
     */
    public MulticastNode host;
    public final Handler handler;
    public int nextScreen;
    public final Stats records = new Stats(2);
    public final Stats gameLog = new Stats(1);
    public String playerName = Build.MODEL;
    public int playerColor = 0xFF2E7DD2;
    /**
     * The address of the room chosen on the search page.
     */
    public String localName;
    public k_2 images;
    public ColorValue[] paints;
    public ScreenCache screens;
    public BaseScreen page;
    /**
     * Starts at 0, so the first run, with nextScreen set to 1, loads page 1.
     */
    public int shownScreen;
    private long lastFrame;
    private long lastTick;

    public GameBean(Context context) {
        super(context);
        // Messages posted by the pages go to the page shown when they arrive.
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (this.page != null) {
                this.page.onMessage(message.what);
            }
            return true;
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Everything is built on the first size only; later size changes keep the first scale and
        // layout.
        if (this.scale != null) {
            return;
        }
        this.scale = new Scale(w, h);
        // The instance is thrown away; pages afterwards read LayoutConfig's static positions and
        // rectangles.
        new LayoutConfig(getResources());
        this.images = new k_2(this);
        this.paints = buildPaints(this.scale.scaleX);
        this.screens = new ScreenCache(this, 1);
        this.nextScreen = 1;
        // Both clocks start now, so the first animate() gets an elapsed time near zero.
        this.lastFrame = SystemClock.uptimeMillis();
        this.lastTick = this.lastFrame;
        run();
    }

    // One frame of the loop; it posts itself again about 60 times a second.
    @Override
    public final void run() {
        if (this.nextScreen != this.shownScreen) {
            if (this.page != null) {
                this.page.release();
            }
            this.shownScreen = this.nextScreen;
            this.page = this.screens.getPage(this.shownScreen);
            // Every page starts in state 0, whatever state it was left in before.
            this.page.state = 0;
            this.page.init();
        }
        long now = SystemClock.uptimeMillis();
        this.page.animate(now - this.lastFrame);
        this.lastFrame = now;
        // With frames about 16 ms apart, six frames come to 96 ms, so update() usually runs every
        // seventh frame, about 112 ms.
        if (now - this.lastTick >= 100) {
            this.lastTick = now;
            this.page.update();
        }
        invalidate();
        // The delay of 16 ms gives roughly 60 frames a second; onDetachedFromWindow removes this
        // callback to stop the loop.
        this.handler.postDelayed(this, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.page != null) {
            this.page.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.page != null) {
            this.page.onTouch(event.getX() / this.scale.scaleX, event.getY() / this.scale.scaleY, event);
        }
        // Returning true claims the whole gesture, so later move and up events are delivered here
        // as well.
        return true;
    }

    /**
     * The shared paints, by index: 1 splash backdrop; 2 panel text; 3 spinner box, 4 its label;
     * 5 message box, 6 its text; 7 dim; 8 result names; 9 seat box, 10 seat name, 11 seat box on
     * turn; 12..14 stats headers, totals, rows; 15..22 text fills over their outlines (16 under 15,
     * 18 under 17, 19 under 20, 22 under 21); 23 fade overlay; 24..31 spinner dots.
     */
    public static ColorValue[] buildPaints(float s) {
        ColorValue[] p = new ColorValue[32];
        p[1] = new ColorValue(s, 255, 255, 255, 0);
        p[2] = shadowed(new ColorValue(s, 255, 255, 255, 50), s);
        p[3] = new ColorValue(s, 250, 250, 250, 0);
        p[4] = new ColorValue(s, 30, 30, 30, 50);
        p[5] = new ColorValue(s, 20, 40, 90, 0);
        p[6] = new ColorValue(s, 255, 255, 255, 50);
        // Translucent black built with the four-channel constructor, so it has no text size.
        p[7] = new ColorValue(150, 0, 0, 0);
        p[8] = shadowed(new ColorValue(s, 255, 255, 255, 50), s);
        p[9] = new ColorValue(s, 45, 55, 75, 0);
        p[10] = new ColorValue(s, 255, 255, 255, 32);
        p[11] = new ColorValue(s, 20, 120, 60, 0);
        p[12] = shadowed(new ColorValue(s, 255, 220, 80, 34), s);
        p[13] = shadowed(new ColorValue(s, 255, 255, 255, 40), s);
        p[14] = shadowed(new ColorValue(s, 235, 235, 235, 30), s);
        p[15] = new ColorValue(s, 255, 220, 60, 80);
        p[16] = outline(new ColorValue(s, 0, 0, 0, 80), s);
        p[17] = new ColorValue(s, 255, 255, 255, 60);
        p[18] = outline(new ColorValue(s, 0, 0, 0, 60), s);
        p[19] = outline(new ColorValue(s, 0, 0, 0, 60), s);
        p[20] = new ColorValue(s, 255, 210, 0, 60);
        p[21] = new ColorValue(s, 255, 255, 255, 70);
        p[22] = outline(new ColorValue(s, 0, 0, 0, 70), s);
        p[23] = new ColorValue(s, 0, 0, 0, 0);
        // The spinner draws 31 first and 24 last: dark head, fading tail.
        for (int i = 24; i <= 31; i++) {
            int grey = 40 + (31 - i) * 22;
            p[i] = new ColorValue(s, grey, grey, grey, 0);
        }
        // Index 0 is never filled, so the loop starts at 1.
        for (int i = 1; i <= 31; i++) {
            p[i].setTextAlign(Paint.Align.CENTER);
        }
        return p;
    }

    private static ColorValue outline(ColorValue paint, float s) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 8 layout units wide; it draws the dark outline under the matching fill
        // paint.
        paint.setStrokeWidth(8 * s);
        return paint;
    }

    // A dark halo keeps light text readable on any background.
    private static ColorValue shadowed(ColorValue paint, float s) {
        paint.setShadowLayer(4 * s, 0, 0, 0xFF000000);
        return paint;
    }
}
