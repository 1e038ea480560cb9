/*
 * Click handler for one thumbnail that reports its fixed index to the strip's listener and ignores
 * clicks when no listener is set.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class ThumbClickListener implements View.OnClickListener{

  final ThumbnailStrip strip;
  final int index;
  
  ThumbClickListener(ThumbnailStrip strip,int index) {
    this.strip = strip;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    if(this.strip.listener != null) {
      this.strip.listener.onIndexSelected(index);
    }
  }
  
}
