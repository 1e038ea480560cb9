/*
 * Passes a gallery item click, with the clicked item view, to the carousel's stored listener;
 * position and id are not passed on, and nothing happens while no listener is set.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;
import android.widget.AdapterView;

class CarouselClickRelay implements AdapterView.OnItemClickListener {

    AutoCarousel owner;

    CarouselClickRelay(AutoCarousel carousel) {
        owner = carousel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.userClickListener != null) {
            owner.userClickListener.onClick(view);
        }
    }
}
