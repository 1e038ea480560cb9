package com.valbevex.cnewkagx.banner;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ExpandToggleListener implements View.OnClickListener{

  final ItemDetailView owner;
  final ImageView imageView;
  final Drawable collapsedIcon;
  final Drawable expandedIcon;
  
  ExpandToggleListener(ItemDetailView owner,ImageView imageView,Drawable collapsedIcon,Drawable expandedIcon) {
    this.owner = owner;
    this.imageView = imageView;
    this.collapsedIcon = collapsedIcon;
    this.expandedIcon = expandedIcon;
  }


  @Override
  public void onClick(View v) {
    // expanded is true while the summary is unfolded; a click flips it and swaps between 5
    // visible lines and an effectively unlimited 999.
    if(owner.expanded) {
      owner.expanded = false;
      imageView.setImageDrawable(collapsedIcon);
      owner.summaryText.setMaxLines(5);
    }
    else {
      owner.expanded = true;
      imageView.setImageDrawable(expandedIcon);
      owner.summaryText.setMaxLines(999);
    }
  }
  
}
