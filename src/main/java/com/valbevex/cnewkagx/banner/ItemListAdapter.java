/*
 * Lists AppConfig entries as ItemView cells with an icon and a name. Each icon comes from a cached
 * file when one exists. Otherwise a placeholder is shown and a download is queued, and its
 * completion callback refreshes the list so the next getView finds the file.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbevex.cnewkagx.download.DownloadListener;
import com.valbevex.cnewkagx.download.DownloadManager;
import com.valbevex.adlauncher.util.BitmapCache;
import com.valbevex.adlauncher.util.FileStorage;
import com.valbevex.adlauncher.util.ResourceLoader;
import com.valbevex.cnewkagx.model.AppConfig;

import java.io.File;
import java.util.List;

public class ItemListAdapter extends BaseAdapter{

  /**
   * Created in the constructor, so it posts to the looper of the thread that built the adapter;
   * ItemImageCallback uses it to refresh.
   */
  Handler handler;
  private Context context;
  private List items;
  private DownloadListener imageCallback;

  public ItemListAdapter(Context context,List items) {
    super();
    this.handler = new Handler();
    this.imageCallback = new ItemImageCallback(this);
    this.context = context;
    // The list passed in is used directly, not copied.
    this.items = items;
  }
  
  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AppConfig item = (AppConfig)this.items.get(position);
    // Placeholder drawable, kept when the file below is missing.
    Drawable drawable = ResourceLoader.getDrawable(this.context, 15);
    ItemView itemView = (ItemView)convertView;
    if(itemView == null) {
      itemView = new ItemView(this, this.context);
    }
    
    File file = FileStorage.getEntryFile(context, item);
    if(file != null && file.exists()) {
      drawable = BitmapCache.getDrawable(context, file.getAbsolutePath());
    }
    else {
      // Runs on each getView call for an item without a file, so redrawing that row enqueues it
      // again.
      DownloadManager.getInstance(this.context).enqueue(item, item.tag, this.imageCallback);
    }
    itemView.image.setImageDrawable(drawable);
    itemView.title.setText(item.name);
    return itemView;
  }
}
