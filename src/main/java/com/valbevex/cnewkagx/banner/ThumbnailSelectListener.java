/*
 * Reacts to a thumbnail pick by making ItemDetailView's thumbnail gallery visible and moving its
 * selection to that index.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class ThumbnailSelectListener implements OnIndexSelectedListener{

  final ItemDetailView owner;
  
  ThumbnailSelectListener(ItemDetailView owner) {
    this.owner = owner;
  }


  @Override
  public void onIndexSelected(int index) {
    owner.thumbnailGallery.setVisibility(View.VISIBLE);
    owner.thumbnailGallery.setSelection(index);
  }
  
}
