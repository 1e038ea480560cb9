package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbevex.cnewkagx.cache.DownloadScheduler;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.DownloadHelper;
import com.valbevex.adlauncher.util.RegexTable;
import com.valbevex.adlauncher.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page of one entry: a strip of thumbnails, one per piece of its format, that opens the
 * dot gallery at the picked one; a rating; a summary folded to 5 lines; and the download status
 * with the control that starts the download.
 */
public class ItemDetailView extends LinearLayout {

  /**
   * These fields are package-private; the banner tests read thumbnailGallery, summaryText,
   * statusText and downloadState directly.
   */
  Context context;
  AppConfig item;
  Handler handler;
  // true while the summary is unfolded
  boolean expanded;
  TextView summaryText;
  TextView statusText;
  int downloadState;
  DotGallery thumbnailGallery;

  public ItemDetailView(Context context, AppConfig item) {
    super(context);
    this.context = context;
    this.item = item;
    // new Handler() binds to the looper of the constructing thread, so the view must be built on a
    // thread that has one.
    this.handler = new Handler();
    this.setOrientation(VERTICAL);

    // One thumbnail per piece. An empty format still gives one thumb, for its single empty piece.
    String[] pieces = item.format.split(RegexTable.getString(5));
    ThumbnailStrip strip = new ThumbnailStrip(context, pieces.length);
    strip.setOnThumbListener(new ThumbnailSelectListener(this));
    this.addView(strip, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    // The gallery shows the same placeholder as the thumbs until their images are set.
    this.thumbnailGallery = new DotGallery(context, LayoutParams.FILL_PARENT);
    // The same Bitmap instance fills one slot per piece, so the gallery has as many positions as
    // the strip has thumbs.
    List shots = new ArrayList();
    Bitmap placeholder = placeholder(context, 12);
    for (int i = 0; i < pieces.length; ++i) {
      shots.add(placeholder);
    }
    this.thumbnailGallery.setItems(shots);
    // DotGallery draws the selected dot with the second bitmap: grey dots, the picked one gold.
    this.thumbnailGallery.setDotBitmaps(placeholder(context, 17), placeholder(context, 18));
    // Hidden until a thumb is tapped; the tap shows the gallery at that thumb's position.
    this.thumbnailGallery.setVisibility(View.GONE);
    this.addView(this.thumbnailGallery, LayoutParams.FILL_PARENT, DownloadHelper.dpToPx(context, 240));

    this.addView(new RatingBar(context), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    this.summaryText = new TextView(context);
    // The toggle's listener switches between these 5 lines and an unfolded height, and swaps the
    // icon to match.
    this.summaryText.setMaxLines(5);
    this.addView(this.summaryText, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    Drawable collapsedIcon = ResourceLoader.getDrawable(context, 28);
    Drawable expandedIcon = ResourceLoader.getDrawable(context, 29);
    ImageView toggle = new ImageView(context);
    toggle.setImageDrawable(collapsedIcon);
    toggle.setOnClickListener(new ExpandToggleListener(this, toggle, collapsedIcon, expandedIcon));
    this.addView(toggle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    this.statusText = new TextView(context);
    this.addView(this.statusText, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    Button download = new Button(context);
    download.setText("Download");
    download.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap enqueues the item again. The listener reports state and progress back into
        // statusText and downloadState.
        DownloadScheduler.enqueue(ItemDetailView.this.context, ItemDetailView.this.item,
            new ItemDownloadListener(ItemDetailView.this));
      }
    });
    this.addView(download, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  private static Bitmap placeholder(Context context, int id) {
    // The drawable for id must be a BitmapDrawable, or this cast throws ClassCastException.
    return ((BitmapDrawable) ResourceLoader.getDrawable(context, id)).getBitmap();
  }
}
