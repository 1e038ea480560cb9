/*
 * Low-priority endless loop that wakes every 10 seconds to report newly installed entries and
 * resend records saved after failed sends. While a network is available, it also restores
 * downloads and starts the ones queued for Wi-Fi.
 */
package com.valbevex.cnewkagx.notify;

import android.content.Context;

import com.valbevex.cnewkagx.cache.DownloadScheduler;
import com.valbevex.adlauncher.util.DebugLogger;
import com.valbevex.adlauncher.util.NetworkUtil;
import com.valbevex.adlauncher.util.ResourceLoader;
import com.valbevex.adlauncher.storage.Database;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.model.Triple;

import java.util.List;

class PollThread extends Thread {
  private Context context;
  private long lastLogTime;
  
  public PollThread(Context context) {
    this.context = context;
    this.setPriority(Thread.MIN_PRIORITY);
  }
  
  @Override
  public void run() {
    while(true) {
      Triple[] acks = NotificationScheduler.collectFinished(context);
      // Logs on every pass that has results and otherwise at most once a minute; lastLogTime
      // starts at 0, so the first pass always logs.
      if(acks.length > 0 || System.currentTimeMillis() - lastLogTime > 60 * 1000) {
        String message = ResourceLoader.loadString(context, 552);
        DebugLogger.log(String.format(message, acks.length));
        lastLogTime = System.currentTimeMillis();
      }
      if(acks.length > 0) {
        NotificationScheduler.send(context, acks);
      }
      if(NetworkUtil.isNetworkAvailable(context)) {
        Triple[] pending = Database.getInstance(context).loadPending();
        if(pending != null && pending.length > 0) {
          NotificationScheduler.send(context, pending);
        }
        DownloadScheduler.restoreDownloads(context);
        // Queued downloads start only on Wi-Fi, and the queue is cleared after all of them are
        // enqueued.
        if(NetworkUtil.isWifiConnected(context)) {
          List entries = Database.getInstance(context).getQueuedDownloads();
          for(int i = 0; i < entries.size(); i++) {
            AppConfig item = (AppConfig)entries.get(i);
            DownloadScheduler.enqueue(context, item);
          }
          Database.getInstance(context).clearQueuedDownloads();
        }
      }
      try {
        sleep(10 * 1000);
      } catch(InterruptedException exception) {
        // An interrupt only prints the trace, and the loop keeps running.
        exception.printStackTrace();
      }
    }
  }
}
