/*
 * Passes a click on the control panel image, which is tagged 1, to the overlay's stored listener
 * when one is set.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class OverlayNextClickRelay implements View.OnClickListener {
    BannerOverlay owner;

    OverlayNextClickRelay(BannerOverlay overlay) {
        owner = overlay;
    }

    @Override
    public void onClick(View view) {
        if (owner.userClickListener != null) {
            owner.userClickListener.onClick(view);
        }
    }
}
