/*
 * Relays download state and progress events for ItemDetailView by posting a runnable to the
 * owner's handler, so views are updated on that handler's thread rather than on the caller's.
 */
package com.valbevex.cnewkagx.banner;

import com.valbevex.cnewkagx.cache.DownloadItem;
import com.valbevex.cnewkagx.cache.DownloadListener;

class ItemDownloadListener implements DownloadListener {

  final ItemDetailView owner;
  
  ItemDownloadListener(ItemDetailView owner) {
    this.owner = owner;
  }

  @Override
  public void onStateChanged(DownloadItem item, int state) {
    owner.handler.post(new StatusUpdateRunnable(this, item, state));
  }

  @Override
  public void onProgress(DownloadItem item, int progress) {
    owner.handler.post(new ProgressUpdateRunnable(this, item, progress));
  }
  
}
