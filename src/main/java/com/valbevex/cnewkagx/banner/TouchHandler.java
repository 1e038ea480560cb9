/*
 * Callback that receives an overlay's touch events together with that overlay's mode and returns
 * whether it consumed them.
 */
package com.valbevex.cnewkagx.banner;

import android.view.MotionEvent;

public interface TouchHandler {

    public boolean onTouch(MotionEvent event, int mode);
}
