/*
 * When an item image download completes, posts a refresh of ItemListAdapter so that getView finds
 * the cached file; errors are ignored, which leaves the placeholder in place.
 */
package com.valbevex.cnewkagx.banner;

import java.io.File;

import com.valbevex.cnewkagx.download.DownloadListener;
import com.valbevex.cnewkagx.model.AppConfig;

class ItemImageCallback implements DownloadListener{

  final ItemListAdapter owner;
  
  ItemImageCallback(ItemListAdapter owner) {
    this.owner = owner;
  }
  
  @Override
  public void onComplete(AppConfig item, String file,File cache) {
    this.owner.handler.post(new NotifyDataChangedRunnable(this));
  }

  @Override
  public void onError(AppConfig item, String file,File cache) {
  }

}
