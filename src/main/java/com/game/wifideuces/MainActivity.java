/*
 * Makes a GameBean the whole content view and sends the back key to its current page instead of
 * finishing at once. onDestroy closes the shared connection and, if a room was hosted, the host
 * node.
 */
package com.game.wifideuces;

import android.app.Activity;
import android.os.Bundle;

import com.game.core.GameBean;

/**
 * The start: a landscape, full screen Activity (see the manifest) showing the game engine.
 */
public final class MainActivity extends Activity {
    public GameBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bean = new GameBean(this);
        setContentView(this.bean);
    }

    // The back key goes to the current page; the menu finishes the Activity.
    @Override
    public void onBackPressed() {
        // page is null until the first size change has loaded page 1.
        if (this.bean.page != null) {
            this.bean.page.onBack();
        }
    }

    @Override
    protected void onDestroy() {
        this.bean.connection.close();
        if (this.bean.host != null) {
            this.bean.host.close();
        }
        super.onDestroy();
    }
}
