/*
 * Tags the clicked view 3 and passes it to the overlay's stored listener, so that listener can
 * tell body taps from icon taps.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class OverlayBodyClickRelay implements View.OnClickListener {

    BannerOverlay owner;

    OverlayBodyClickRelay(BannerOverlay overlay) {
        owner = overlay;
    }

    @Override
    public void onClick(View view) {
        view.setTag(3);
        if (owner.userClickListener != null) {
            owner.userClickListener.onClick(view);
        }
    }
}
