/*
 * Shows a download progress message in ItemDetailView's status text and runs through the owner's
 * handler.
 */
package com.valbevex.cnewkagx.banner;

import com.valbevex.cnewkagx.cache.DownloadItem;
import com.valbevex.adlauncher.util.ResourceLoader;

class ProgressUpdateRunnable implements Runnable{

  final ItemDownloadListener listener;
  final DownloadItem item;
  final int count;
  
  ProgressUpdateRunnable(ItemDownloadListener listener,DownloadItem item,int count) {
    this.listener = listener;
    this.item = item;
    this.count = count;
  }
  

  @Override
  public void run() {
    // Events for other downloads are ignored: only an item whose URL equals the shown item's
    // description updates the text.
    if(item.getUrl().equals(listener.owner.item.description)) {
      String progressMessage = String.format(ResourceLoader.loadString(listener.owner.context, 22), count);
      listener.owner.statusText.setText(progressMessage);
    }
  }
}
