// Stand-in for the ad SDK core's download notification (not this project's code): one
// notification per entry, under the entry's order, showing the download's state and progress.
package com.valbevex.cnewkagx.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valbevex.cnewkagx.cache.DownloadItem;
import com.valbevex.cnewkagx.cache.DownloadListener;

public class DownloadNotifier implements DownloadListener {

    private final Context context;
    private final int order;
    private final String iconUrl;

    public DownloadNotifier(Context context, int order, int type, String iconUrl) {
        this.context = context;
        this.order = order;
        this.iconUrl = iconUrl;
    }

    public int getDownloadId() {
        return order;
    }

    private void show(String text, int progress) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(iconUrl)
                .setContentText(text)
                .setProgress(100, progress, false)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(order, notification);
    }

    @Override
    public void onProgress(DownloadItem item, int progress) {
        show(progress + "%", progress);
    }

    @Override
    public void onStateChanged(DownloadItem item, int state) {
        show("state " + state, 0);
    }
}
