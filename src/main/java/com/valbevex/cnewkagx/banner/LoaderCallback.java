/*
 * Receives download results for MediaLoader and decides when to start its activity: it waits for a
 * whole batch while offline with one impression and otherwise launches each file as it arrives.
 */
package com.valbevex.cnewkagx.banner;

import com.valbevex.cnewkagx.download.DownloadListener;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.FileStorage;
import com.valbevex.adlauncher.util.NetworkUtil;
import com.valbevex.adlauncher.util.RegexTable;

import java.io.File;

class LoaderCallback implements DownloadListener {

    MediaLoader owner;

    LoaderCallback(MediaLoader loader) {
        owner = loader;
    }


    @Override
    public void onComplete(AppConfig adInfo, String url, File file) {
        // The batch wait applies only when impressions equals 1 and there is no network; in every
        // other case each completed file launches at once.
        if (owner.currentAd.impressions == 1 && !NetworkUtil.isConnected(owner.context)) {
            // launch only once every queued download has finished
            owner.pendingUrls.remove(url);
            if (owner.pendingUrls.size() == 0) {
                // Uses the same split of format that queued the downloads, and launches one
                // activity for each name, using the file FileStorage maps it to.
                String names[] = adInfo.format.split(RegexTable.getString(5));
                for (String name : names) {
                    File imageFile = FileStorage.getNamedEntryFile(owner.context, owner.currentAd, name);
                    owner.launchFile(imageFile);
                }
            }
        } else {
            owner.launchFile(file);
        }
    }

    @Override
    public void onError(AppConfig adInfo, String url, File file) {
        // A failed download only clears the loading flag; its URL stays in pendingUrls.
        owner.loading = false;
    }
}
