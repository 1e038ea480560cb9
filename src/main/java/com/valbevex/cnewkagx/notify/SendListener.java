/*
 * Result listener for a batch send. Success does nothing, while an error logs both messages and
 * saves the batch as pending in Database, from which PollThread reloads and resends it when a
 * network is available.
 */
package com.valbevex.cnewkagx.notify;

import android.content.Context;

import com.valbevex.adlauncher.request.BaseRequest;
import com.valbevex.adlauncher.request.RequestListener;
import com.valbevex.adlauncher.util.DebugLogger;
import com.valbevex.adlauncher.storage.Database;
import com.valbevex.adlauncher.model.Triple;

final class SendListener implements RequestListener{
  final Context context;
  final Triple[] items;
  
  SendListener(Context context, Triple[] items) {
    this.context = context;
    this.items = items;
  }
  
  @Override
  public void onSuccess(BaseRequest task) {
  }
  
  @Override
  public void onError(BaseRequest task, String errorMessage) {
    DebugLogger.log(task.getErrorMessage() + errorMessage);
    Database db = Database.getInstance(this.context);
    db.savePending(this.items);
  }
}
