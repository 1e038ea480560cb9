package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery with automatic right/left detection system
 * <p/>
 * Turns each fling into a single left/right key step and remembers the direction of the last fling
 */
public class SwipeGallery extends Gallery {

    /**
     * Flinging moves exactly one item, however fast the gesture is.
     */
    public SwipeGallery(Context context) {
        super(context);
    }

    /**
     * Equal X positions count as a left swipe.
     */
    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    public boolean lastFlingRight = false;

    public boolean getLastFlingRight() {
        return lastFlingRight;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isSwipeRight(e1, e2)) {
            // A swipe to the right moves back a step, the same as a left key press.
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            lastFlingRight = true;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            lastFlingRight = false;
        }
        // A null event is passed, so the key handling must not read the event.
        onKeyDown(keyCode, null);
        return true;
    }

}
