/*
 * Keeps one list of download items for the whole process, seeded at creation from the records
 * DownloadStore loaded. Queued items run on a pool of four threads, while a fair semaphore of two
 * permits lets at most two transfers run at once. enqueue stores an item it does not know yet,
 * then submits a DownloadTask unless the item is already in the running list. The task removes the
 * item from that list when it ends. update is called on each state change and writes the item's
 * current fields back to the store, adding the item to the list if it was missing.
 */
package com.valbevex.cnewkagx.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class DownloadManager {

	private static DownloadManager instance;

	private Context context;

	private ExecutorService executor;

	private List downloads = Collections
	.synchronizedList(new ArrayList());

	/**
	 * Items submitted and not yet finished. enqueue checks this list to avoid submitting a second
	 * task.
	 */
	List running = Collections.synchronizedList(new ArrayList());

	private DownloadStore store;

	/**
	 * Two permits shared by all tasks. Extra tasks wait while holding a pool thread.
	 */
	Semaphore slots;

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null)
			instance = new DownloadManager(context);
		return instance;
	}

	private DownloadRecord toRecord(DownloadItem item) {
		DownloadRecord record = new DownloadRecord();
		record.url = item.getUrl();
		record.path = item.getFile().getPath();
		record.state = item.getState();
		record.etag = item.getEtag();
		record.downloaded = item.getDownloaded();
		record.totalSize = item.getTotalSize();
		return record;
	}

	private void submitTask(DownloadItem item) {
		DownloadTask task = new DownloadTask(this, item);
		executor.execute(task);
	}

	private DownloadManager(Context ctx) {
		// Keeps the application context, so the singleton does not hold on to the caller's
		// context.
		context = ctx.getApplicationContext();
		executor = Executors.newFixedThreadPool(4);

		slots = new Semaphore(2, true);

		store = new DownloadStore(context);

		List list = store.getRecords();
		for (Iterator iterator = list.iterator(); iterator.hasNext(); downloads
		.add(new DownloadItem(context, (DownloadRecord) iterator.next())))
			;
	}

	/**
	 * Matches with DownloadItem.equals, so any item with the same URL and file returns the stored
	 * instance.
	 */
	public synchronized DownloadItem find(DownloadItem item) {
		for (Iterator iterator = downloads.iterator(); iterator.hasNext();) {
			DownloadItem dl = (DownloadItem) iterator.next();
			if (dl.equals(item))
				return dl;
		}

		return null;
	}

	/**
	 * Drops the item from the list and deletes its stored row.
	 */
	public synchronized void remove(DownloadItem item) {
		downloads.remove(item);
		DownloadRecord record = toRecord(item);
		store.remove(record);
	}

	public synchronized List getDownloads() {
		return downloads;
	}

	public synchronized void enqueue(DownloadItem item) {
		DownloadItem existing = find(item);
		if (existing == null) {
			DownloadRecord record = toRecord(item);
			store.insert(record);
			downloads.add(item);
			existing = item;
		}
		if (!running.contains(existing)) {
			running.add(item);
			submitTask(existing);
		}
	}

	public void update(DownloadItem item) {
		if (!downloads.contains(item))
			downloads.add(item);

		DownloadRecord record = toRecord(item);
		store.update(record);
	}
}
