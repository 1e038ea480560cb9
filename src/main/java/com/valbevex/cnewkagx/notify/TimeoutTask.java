/*
 * Timer task that, when fired, lets its QueuedRequest move the queue on.
 */
package com.valbevex.cnewkagx.notify;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
  final QueuedRequest owner;
  
  TimeoutTask(QueuedRequest owner) {
    this.owner = owner;
  }
  
  @Override
  public void run() {
    owner.finish();
  }
}
