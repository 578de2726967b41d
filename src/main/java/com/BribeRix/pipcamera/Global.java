package com.BribeRix.pipcamera;

import android.app.Application;

/**
 * The application, holding the position of the font last chosen in GridFontAdapter.
 */
public class Global extends Application {

    /**
     * Starts at 0 until setPosition is first called.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
