/*
 * Vertical list cell with a 60dp square icon above a one-line title, both centered horizontally;
 * ItemListAdapter creates it and fills the package-visible image and title fields.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbevex.adlauncher.util.DownloadHelper;

public class ItemView extends LinearLayout {

  final ItemListAdapter owner;
  ImageView image;
  TextView title;
  
  public ItemView(ItemListAdapter owner,Context context) {
    super(context);
    this.owner = owner;
    this.setOrientation(LinearLayout.VERTICAL);
    this.image = new ImageView(context);
    // FIT_XY stretches any bitmap to the 60dp square, ignoring its aspect ratio.
    this.image.setScaleType(ImageView.ScaleType.FIT_XY);
    LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(DownloadHelper.dpToPx(context, 60), DownloadHelper.dpToPx(context, 60));
    imageParam.bottomMargin = DownloadHelper.dpToPx(context, 3);
    imageParam.topMargin = DownloadHelper.dpToPx(context, 3);
    imageParam.gravity = Gravity.CENTER_HORIZONTAL;
    this.addView(this.image,imageParam);
    
    this.title = new TextView(context);
    // A width of four ems with single-line END ellipsizing cuts a long name with an ellipsis
    // instead of widening the cell.
    this.title.setEms(4);
    this.title.setTextSize(15.0F);
    this.title.setTextColor(Color.BLACK);
    this.title.setSingleLine(true);
    this.title.setEllipsize(TextUtils.TruncateAt.END);
    this.title.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParam.gravity = Gravity.CENTER_HORIZONTAL;
    this.addView(this.title, textParam);
  }
}
