/*
 * Posted by ItemImageCallback; calls notifyDataSetChanged on the callback's adapter on the
 * handler's thread.
 */
package com.valbevex.cnewkagx.banner;

class NotifyDataChangedRunnable implements Runnable {

  final ItemImageCallback callback;
  
  NotifyDataChangedRunnable(ItemImageCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void run() {
    this.callback.owner.notifyDataSetChanged();
  }

}
