/*
 * Passes a click on the popup's close icon to the listener set by setCloseListener, and does
 * nothing while that listener is null.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class PopupClickRelay implements View.OnClickListener {

    ImagePopup popup;

    PopupClickRelay(ImagePopup imagePopup) {
        popup = imagePopup;
    }

    @Override
    public void onClick(View view) {
        if (popup.clickListener != null) {
            popup.clickListener.onClick(view);
        }
    }
}
