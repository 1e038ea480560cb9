/*
 * Passes a click on the bottom icon, which BannerOverlay tags 1, to the overlay's stored listener
 * when one is set.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class OverlayCloseClickRelay implements View.OnClickListener {

    BannerOverlay owner;

    OverlayCloseClickRelay(BannerOverlay overlay) {
        owner = overlay;
    }

    @Override
    public void onClick(View view) {
        if (owner.userClickListener != null) {
            owner.userClickListener.onClick(view);
        }
    }
}
