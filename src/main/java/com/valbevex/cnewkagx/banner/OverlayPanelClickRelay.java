/*
 * Hides the overlay's control panel when the panel itself is tapped, without notifying any
 * listener.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class OverlayPanelClickRelay implements View.OnClickListener {
    BannerOverlay owner;

    OverlayPanelClickRelay(BannerOverlay overlay) {
        owner = overlay;
    }

    @Override
    public void onClick(View view) {
        owner.hidePanel();
    }
}
