/*
 * Moves the carousel's gallery one step in the direction of the user's last fling and wraps around
 * at either end.
 */
package com.valbevex.cnewkagx.banner;

import android.view.KeyEvent;

class CarouselScrollTask implements Runnable {

    AutoCarousel owner;

    CarouselScrollTask(AutoCarousel autoCarousel) {
        owner = autoCarousel;
    }

    @Override
    public void run() {
        if (owner.gallery.getLastFlingRight()) {
            // Before a left step from position 0, selection jumps to the last item; with 3 items,
            // 0 becomes 2 and the left step then lands on 1.
            if (owner.gallery.getSelectedItemPosition() - 1 < 0) {
                owner.gallery.setSelection(owner.gallery.getCount() - 1);
            }
            owner.gallery.onScroll(null, null, -1, 0);
            owner.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);

        } else {
            // Before a right step from the last item, selection jumps back to 0.
            if ((owner.gallery.getSelectedItemPosition() + 1) >= owner.gallery.getCount()) {
                owner.gallery.setSelection(0);

            }
            owner.gallery.onScroll(null, null, 1, 0);
            owner.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }
}
