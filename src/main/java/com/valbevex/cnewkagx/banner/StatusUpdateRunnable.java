/*
 * Maps a download state code onto ItemDetailView's downloadState and status text, running through
 * the owner's handler.
 */
package com.valbevex.cnewkagx.banner;

import com.valbevex.cnewkagx.cache.DownloadItem;
import com.valbevex.adlauncher.util.ResourceLoader;

class StatusUpdateRunnable implements Runnable{

  final ItemDownloadListener listener;
  final DownloadItem item;
  final int code;
  
  StatusUpdateRunnable(ItemDownloadListener listener,DownloadItem item,int code) {
    this.listener = listener;
    this.item = item;
    this.code = code;
  }

  @Override
  public void run() {
    // Only the download whose URL equals the shown item's description counts.
    if(item.getUrl().equals(listener.owner.item.description)) {
      // Code 0 sets state 2, codes 2 and 4 set state 3, and code 3 sets state 4; any other code
      // changes nothing.
      if(code == 0) {
        listener.owner.downloadState = 2;
        listener.owner.statusText.setText(ResourceLoader.loadString(listener.owner.context, 26));
      }
      else if(code == 2 || code == 4) {
        listener.owner.downloadState = 3;
        listener.owner.statusText.setText(ResourceLoader.loadString(listener.owner.context, 24));
      }
      else if(code == 3) {
        listener.owner.downloadState = 4;
        listener.owner.statusText.setText(ResourceLoader.loadString(listener.owner.context, 25));
      }
    }
  }
}
