// Stand-in for the ad SDK core's image downloads (not this project's code): each url is fetched
// on a background thread into FileStorage's file for the entry and url.
package com.valbevex.cnewkagx.download;

import android.content.Context;

import com.valbevex.adlauncher.util.FileStorage;
import com.valbevex.adlauncher.util.NetworkUtil;
import com.valbevex.cnewkagx.model.AppConfig;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DownloadManager {

    private static DownloadManager instance;

    private Context context;

    /** The files go under the latest caller's app. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void enqueue(final AppConfig item, final String url, final DownloadListener listener) {
        final Context context = this.context;
        Thread thread = new Thread() {
            @Override
            public void run() {
                File file = FileStorage.getNamedEntryFile(context, item, url);
                try {
                    HttpResponse response = NetworkUtil.createClient(context).execute(new HttpGet(url));
                    if (response.getStatusLine().getStatusCode() / 100 != 2) {
                        listener.onError(item, url, file);
                        return;
                    }
                    file.getParentFile().mkdirs();
                    File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
                    OutputStream out = new FileOutputStream(part);
                    try {
                        response.getEntity().writeTo(out);
                    } finally {
                        out.close();
                    }
                    if (!part.renameTo(file)) {
                        listener.onError(item, url, file);
                        return;
                    }
                    listener.onComplete(item, url, file);
                } catch (Exception e) {
                    listener.onError(item, url, file);
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }
}
