/*
 * Wraps a running request's listener so that the first of success, error or a 20 second timeout
 * advances the queue, and the others then do nothing. It forwards results to the original
 * listener. Both paths lock on the queue and check each other's flag before popping the head and
 * starting the next request.
 */
package com.valbevex.cnewkagx.notify;

import com.valbevex.adlauncher.request.BaseRequest;
import com.valbevex.adlauncher.request.RequestListener;

class QueuedRequest implements RequestListener{
  private RequestListener listener;
  final TaskQueue queue;
  /**
   * Set when a result arrives first, which stops the timeout from advancing the queue again.
   */
  private volatile boolean cancelled;
  /**
   * Set by the timeout; a result arriving later is still forwarded but no longer advances the
   * queue.
   */
  private volatile boolean finished;
  private volatile long startTime;
  private BaseRequest task;
  
  public QueuedRequest(TaskQueue queue, BaseRequest task, RequestListener listener) {
    this.queue = queue;
    this.finished = false;
    this.cancelled = false;
    this.task = task;
    this.listener = listener;
  }
  
  // Called by the timeout: moves on to the next request unless this one already completed.
  final void finish() {
    synchronized(queue) {
      if(!this.cancelled) {
        this.finished = true;
        this.queue.poll();
        this.queue.runNext();
      }
    }
  }
  
  public void armTimeout() {
    this.startTime = System.currentTimeMillis();
    TimeoutTask timerTask = new TimeoutTask(this);
    NotificationScheduler.timer.schedule(timerTask, 20000L);
  }
  
  @Override
  public void onSuccess(BaseRequest task) {
    if(listener != null) {
      listener.onSuccess(task);
    }
    synchronized(queue) {
      if(!finished) {
        // Advances only while this request is still the head, so a late result cannot pop another
        // request.
        if(queue.peek() == task) {
          cancelled = true;
          queue.poll();
          queue.runNext();
        }
      }
    }
  }

  @Override
  public void onError(BaseRequest task, String errorMessage) {
    if(listener != null) {
      listener.onError(task, errorMessage);
    }
    synchronized(queue) {
      if(!finished) {
        if(queue.peek() == task) {
          cancelled = true;
          queue.poll();
          queue.runNext();
        }
      }
    }
  }
}
