/*
 * Passes a click on the top icon, which BannerOverlay tags 2, to the overlay's stored listener
 * when one is set.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class OverlayImageClickRelay implements View.OnClickListener {

    BannerOverlay owner;

    OverlayImageClickRelay(BannerOverlay overlay) {
        owner = overlay;
    }

    @Override
    public void onClick(View view) {
        if (owner.userClickListener != null) {
            owner.userClickListener.onClick(view);
        }
    }
}
