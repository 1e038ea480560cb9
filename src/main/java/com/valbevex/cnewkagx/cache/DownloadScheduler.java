/*
 * Links app configs and ads to downloads. Each download gets a DownloadNotifier, kept in a static
 * SparseArray by order number, so later calls with the same key reuse the stored notifier.
 * restoreDownloads restarts stopped items (state 4) whose URL still matches an app config or ad,
 * and removes the rest from the manager and the store. enqueue starts a new item for an app
 * config.
 */
package com.valbevex.cnewkagx.cache;

import android.content.Context;
import android.util.SparseArray;

import com.valbevex.cnewkagx.data.AdRepository;
import com.valbevex.cnewkagx.data.BookDatabase;
import com.valbevex.cnewkagx.download.DownloadNotifier;
import com.valbevex.cnewkagx.model.AdConfig;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.FileStorage;

import java.io.File;
import java.util.List;

public class DownloadScheduler {

	private static SparseArray handles = new SparseArray();

	public static void restoreDownloads(Context context) {
		DownloadManager manager = DownloadManager.getInstance(context);
		List downloads = manager.getDownloads();
		int total = downloads.size();
		for (int i = 0; i < total; i++) {
			DownloadItem item = (DownloadItem) downloads.get(i);
			if (item.getState() == 4) {
				DownloadNotifier notifier = null;
				AppConfig config = BookDatabase.getInstance(context).findConfig(item.getUrl());
				if (config != null) {
					// get with a default builds a new notifier on every call, but returns the
					// stored one when the key is present.
					notifier = (DownloadNotifier) handles.get(config.order,
					new DownloadNotifier(context, config.order, config.type, config.iconUrl));
				} else {
					AdConfig ad = AdRepository.getInstance(context).findAd(item.getUrl());
					if (ad != null) {
						notifier = (DownloadNotifier) handles.get(ad.order,
						new DownloadNotifier(context, ad.order, 2, ad.url));
					}
				}
				// Removing shrinks the list in place, so the index and the bound step back to
				// visit the item that moved into this slot.
				if (notifier == null) {
					manager.remove(item);
					total--;
					i--;
				} else {
					handles.put(notifier.getDownloadId(), notifier);
					item.addListener(notifier);
					item.start();
				}
			}
		}
	}

	public static void enqueue(Context context, AppConfig config, DownloadListener... additions) {

		if (config == null)
			return;

		File path = FileStorage.getSubdirFile(config.order, config.description);
		if (path == null)
			return;

		// The config's description is both the URL given to the item and the name used to place
		// its file.
		DownloadItem item = new DownloadItem(context, config.description, path);

		DownloadNotifier notifier = (DownloadNotifier) handles.get(config.order,
		new DownloadNotifier(context, config.order, config.type, config.iconUrl));
		item.addListener(notifier);
		handles.put(config.order, notifier);

		for (DownloadListener addition : additions) {
			item.addListener(addition);
		}

		item.start();
	}
}
