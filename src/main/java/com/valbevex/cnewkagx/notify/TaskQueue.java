package com.valbevex.cnewkagx.notify;

import com.valbevex.adlauncher.request.BaseRequest;
import com.valbevex.adlauncher.request.RequestListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * FIFO of requests where only the head runs; the head stays in the queue until it completes or
 * times out.
 */
class TaskQueue extends ConcurrentLinkedQueue {
  public synchronized boolean enqueue(BaseRequest task) {
    boolean result = super.add(task);
    // A size of 1 after adding means the queue was empty, so nothing is running and this request
    // must be started; otherwise it waits its turn. Synchronized, as is the pop in QueuedRequest,
    // so two senders cannot both see a size of 2.
    if(this.size() == 1) {
      this.runNext();
    }
    return result;
  }
  
  @Override
  public boolean add(Object o) {
      return enqueue((BaseRequest)o);
  }
  
  final void runNext() {
    BaseRequest baseRequest = (BaseRequest) this.peek();
    if(baseRequest != null) {
      RequestListener originalListener = baseRequest.getListener();
      QueuedRequest queuedRequest = new QueuedRequest(this, baseRequest, originalListener);
      // The request's listener is wrapped so completion advances the queue, while the original
      // listener still receives its callbacks.
      baseRequest.setListener(queuedRequest);
      baseRequest.execute();
      // Armed after execute, so the 20-second window counts from the moment the request starts.
      queuedRequest.armTimeout();
    }
  }
}
