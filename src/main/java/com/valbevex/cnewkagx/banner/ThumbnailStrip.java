/*
 * Horizontal row of count equal-width thumbnails that share the screen width. Each starts with the
 * same placeholder drawable, with its height scaled to the placeholder's aspect ratio, and can
 * later be swapped for a real bitmap by index. Clicks go through ThumbClickListener to the
 * listener set by setOnThumbListener.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbevex.adlauncher.util.DownloadHelper;
import com.valbevex.adlauncher.util.ResourceLoader;

public class ThumbnailStrip extends LinearLayout {

  private Context context;
  private int count;
  private int padding;
  private int spacing;
  OnIndexSelectedListener listener = null;
  
  public ThumbnailStrip(Context context,int thumbCount) {
    super(context);
    this.context = context;
    this.count = thumbCount;
    this.readDimens();
    this.setPadding(this.padding, this.padding, this.padding, this.padding);
    
    for(int i = 0; i < this.count; ++i) {
      Drawable drawable = ResourceLoader.getDrawable(context, 12);
      this.addThumb(drawable, i);
    }
  }
  
  private void readDimens() {
    this.padding = DownloadHelper.dpToPx(this.context, 0);
    this.spacing = DownloadHelper.dpToPx(this.context, 2);
  }
  
  private int computeThumbWidth() {
    WindowManager manager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
    Display display = manager.getDefaultDisplay();
    int screenWidth = display.getWidth();
    // Each thumb has spacing on both sides, hence count * spacing * 2; on a 720px screen with 4
    // thumbs, no padding and 4px spacing, (720 - 32) / 4 = 172.
    return (screenWidth - (this.padding * 2 + this.count * this.spacing * 2)) / this.count;
  }
  
  private void addThumb(Drawable drawable,int index) {
    ImageView view = new ImageView(this.context);
    view.setImageDrawable(drawable);
    view.setOnClickListener(new ThumbClickListener(this, index)); 
    int imageWidth = drawable.getIntrinsicWidth();
    int imageHeight = drawable.getIntrinsicHeight();
    int width = this.computeThumbWidth();
    // Keeps the placeholder's aspect ratio: a 100x50 drawable at width 172 gets height 86.
    int height = imageHeight * width / imageWidth;
    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
    layout.leftMargin = layout.rightMargin = this.spacing;
    this.addView(view, layout);
  }
  
  public void setThumbBitmap(Bitmap bmp,int index) {
    // An index past the last thumb is ignored.
    if(this.getChildCount() > index) {
      ImageView view = (ImageView)this.getChildAt(index);
      view.setImageBitmap(bmp);
    }
  }
  
  public void setOnThumbListener(OnIndexSelectedListener listener) {
    this.listener = listener;
  }
}
