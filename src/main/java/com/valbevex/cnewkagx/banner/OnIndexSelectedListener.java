/*
 * Callback that receives the index of a chosen thumbnail from ThumbnailStrip.
 */
package com.valbevex.cnewkagx.banner;

public interface OnIndexSelectedListener {
  public void onIndexSelected(int index);
}
