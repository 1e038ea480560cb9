/*
 * Horizontal row of five star images showing a rating out of maxValue 10, rebuilt from scratch on
 * each setRating call; it starts at the full rating.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbevex.adlauncher.util.ResourceLoader;

public class RatingBar extends LinearLayout {

  private int maxValue;
  private Context context;

  public RatingBar(Context context) {
    super(context);
    this.maxValue = 10;
    this.context = context;
    this.setup();
  }
  
  private void setup() {
    this.setOrientation(HORIZONTAL);
    this.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    this.setRating(10);
  }
  
  public void setRating(float rating) {
    this.removeAllViews();
    // Values outside 0 to 10 are shown as zero, which gives five empty stars.
    if(rating < 0 || rating > this.maxValue) {
      rating = 0;
    }
    // Scales the rating to five stars, then rounds the remainder to the nearest half: 7 gives 3.5,
    // so three full, one half and one empty; 9.5 gives 4.75, which rounds up to five full; 8.4
    // gives 4.2, whose 0.2 drops, leaving four full and one empty.
    float value = 5.0F * rating / this.maxValue;
    int full = (int)value;
    boolean hasHalf = true;
    float fraction = value - full;
    if(fraction >= 0.75F) {
      full++;
      hasHalf = false;
    }
    else if(fraction < 0.25F) {
      hasHalf = false;
    }
    int empty = 5 - full - (hasHalf ? 1 : 0);
    
    Drawable drawable;
    int length;
    int index;
    ImageView view;
    
    //STAR
    drawable = ResourceLoader.getDrawable(this.context, 18);
    length = full;
    for(index = 0; index < length; ++index) {
      view = new ImageView(this.context);
      view.setImageDrawable(drawable);
      this.addView(view);
    }
    
    //HALF STAR
    drawable = ResourceLoader.getDrawable(this.context, 19); 
    length = hasHalf ? 1 : 0;
    for(index = 0; index < length; ++index) {
      view = new ImageView(this.context);
      view.setImageDrawable(drawable);
      this.addView(view);
    }
    
    //EMPTY STAR
    drawable = ResourceLoader.getDrawable(this.context, 17);
    length = empty;
    for(index = 0; index < length; ++index) {
      view = new ImageView(this.context);
      view.setImageDrawable(drawable);
      this.addView(view);
    }
  }
}
