/*
 * A process-wide loader that queues an ad's files for download and starts the engine's activity
 * with a downloaded file. begin records the ad, clears the pending set and queues each URL split
 * from the format field, plus the tag URL when impressions is 1 and the device is offline.
 * LoaderCallback then calls launchFile as downloads finish. begin sets the loading flag, and a
 * download error or setLoading clears it.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.content.Intent;

import com.valbevex.adlauncher.AdEngine;
import com.valbevex.cnewkagx.download.DownloadListener;
import com.valbevex.cnewkagx.download.DownloadManager;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.NetworkUtil;
import com.valbevex.adlauncher.util.RegexTable;
import com.valbevex.adlauncher.util.ResourceLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MediaLoader {
    Context context;
    AppConfig currentAd;
    boolean loading = false;
    /**
     * URLs still expected from the current batch; it is a set, so a repeated URL counts only once.
     */
    Set pendingUrls = new HashSet();

    private DownloadListener callback = new LoaderCallback(this);

    private static MediaLoader instance;

    /**
     * The first caller's context is kept for as long as the instance lives; contexts passed on
     * later calls are ignored.
     */
    public static MediaLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaLoader(context);
        }
        return instance;
    }

    private MediaLoader(Context context) {
        this.context = context;
    }


    private void prefetch(AppConfig adInfo) {
        String urls[] = adInfo.format.split(RegexTable.getString(5));
        for (String url : urls) {
            DownloadManager.getInstance(context).enqueue(adInfo, url, callback);
            pendingUrls.add(url);
        }
        // While offline with impressions 1, the tag URL is queued too, which matches the
        // wait-for-all branch in LoaderCallback.
        if (adInfo.impressions == 1) {
            if (!NetworkUtil.isConnected(context)) {
                String url = adInfo.tag;
                DownloadManager.getInstance(context).enqueue(adInfo, url, callback);
                pendingUrls.add(url);
            }
        }
    }

    void launchFile(File file) {
        Class mainActivityCls = AdEngine.getInstance(context, null, null).activityClass;
        Intent mainIntent = new Intent(context, mainActivityCls);
        // NEW_TASK allows the start from a stored context that may not be an activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra(ResourceLoader.loadString(context, 14), 1);
        // Sends the current ad as JSON, so begin must have set currentAd before any launch.
        mainIntent.putExtra(ResourceLoader.loadString(context, 15),
                currentAd.toJson().toString());
        mainIntent.putExtra(
                ResourceLoader.loadString(context, 17),
                file.getAbsolutePath());
        context.startActivity(mainIntent);
    }

    /**
     * Order matters: pendingUrls is cleared before prefetch fills it for the new ad.
     */
    public void begin(Context context, AppConfig adInfo, int node) {
        currentAd = adInfo;
        pendingUrls.clear();
        prefetch(adInfo);
        loading = true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }
}
