/*
 * Sends batches of Triple records through BatchRequest over one shared TaskQueue that runs one
 * request at a time, and owns the poll loop that produces those records. start launches PollThread
 * only once; each pass calls collectFinished, which finds book and ad entries whose package has
 * since been installed. A failed send is stored as pending by SendListener and resent later by the
 * poll loop. The shared Timer drives the per-request timeouts.
 */
package com.valbevex.cnewkagx.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.valbevex.adlauncher.event.Dispatcher;
import com.valbevex.adlauncher.request.BatchRequest;
import com.valbevex.adlauncher.util.DownloadHelper;
import com.valbevex.cnewkagx.data.AdRepository;
import com.valbevex.cnewkagx.data.BookDatabase;
import com.valbevex.cnewkagx.model.AdConfig;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.model.Triple;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class NotificationScheduler {
  private static TaskQueue queue;
  private static boolean started;
  /**
   * Shared by every QueuedRequest to schedule its 20 second timeout.
   */
  static Timer timer;
  static {
    queue = new TaskQueue();
    started = false;
    timer = new Timer();
  }
  
  public static void send(Context context, Triple item) {
    send(context, new Triple[] { item });
  }
  
  public static void send(Context context, Triple[] batch) {
    // The listener keeps the batch so it can be saved for a retry if the request fails.
    SendListener listener = new SendListener(context, batch);
    BatchRequest request = new BatchRequest(context, batch, listener);
    queue.enqueue(request);
  }
  
  public static synchronized void start(Context context) {
    // Synchronized together with the flag, so repeated calls start only one poll thread.
    if(!started) {
      started = true;
      Thread thread = new PollThread(context);
      thread.start();
    }
  }

  // Marks entries in state 3 whose package is now installed as state 4 and cancels their notifications.
  static Triple[] collectFinished(Context context) {
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    BookDatabase bookDb = BookDatabase.getInstance(context);
    List books = bookDb.getAll();
    List results = new ArrayList();
    Iterator iterator = books.iterator();
    while(iterator.hasNext()) {
      AppConfig book = (AppConfig)iterator.next();
      if(bookDb.getStatus(book.order) == 3) {
        String packageName = book.text;
        if(DownloadHelper.isPackageInstalled(context, packageName)) {
          // Book records carry the entry's impressions value first; ad records below use a fixed 2
          // instead.
          Triple triple = new Triple(book.impressions, book.order, 4);
          results.add(triple);
          book.priority = 4;
          bookDb.update(book);
          Dispatcher.broadcast(book.text);
          // Cancels the notification posted with the entry's order value as its id.
          notificationManager.cancel(book.order);
        }
      }
    }
    AdRepository adRepo = AdRepository.getInstance(context);
    List ads = adRepo.getAll();
    iterator = ads.iterator();
    while(iterator.hasNext()) {
      AdConfig ad = (AdConfig)iterator.next();
      if(adRepo.getStatus(ad.order) == 3) {
        String packageName = ad.text;
        if(DownloadHelper.isPackageInstalled(context, packageName)) {
          Triple triple = new Triple(2, ad.order, 4);
          results.add(triple);
          ad.priority = 4;
          adRepo.update(ad);
          Dispatcher.broadcast(ad.text);
          notificationManager.cancel(ad.order);
        }
      }
    }
    return (Triple[]) results.toArray(new Triple[results.size()]);
  }
}
