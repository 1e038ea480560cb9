/*
 * Downloads one URL in run() into a partial file next to its target. It continues from the partial
 * file's current length, then renames the partial file to the target once the byte count matches
 * the expected total. Each state change goes first to the registered listeners and then to
 * DownloadManager, which writes it to the store. start() asks the manager for an equal item (same
 * URL and file) and queues that item instead, moving this item's listeners onto it, so equal items
 * share one download. The states used here are 0 when queued, 1 while running, 3 when done and 4
 * when stopped or failed.
 */
package com.valbevex.cnewkagx.cache;

import android.content.Context;

import com.valbevex.adlauncher.util.NetworkUtil;
import com.valbevex.adlauncher.util.ResourceLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class DownloadItem implements Runnable {

	private String url;
	private File file;
	private int state;
	private Context context;
	private long downloaded;
	/**
	 * -1 means the size is unknown. The record constructor keeps -1 when the stored total is 0.
	 */
	private long totalSize = -1;
	private String etag;

	/**
	 * Listeners may be added while run() notifies them from a pool thread. Code that iterates the
	 * list also locks it.
	 */
	private List listeners = Collections.synchronizedList(new ArrayList());

	/**
	 * Rebuilds an item from a stored row when DownloadManager loads the saved records.
	 */
	DownloadItem(Context ctx, DownloadRecord record) {
		super();
		this.context = ctx;
		this.url = record.url;
		this.file = new File(record.path);
		if (record.totalSize != 0)
			this.totalSize = record.totalSize;
		this.etag = record.etag;
		this.state = record.state;
		// a record still marked running was interrupted, so it is treated as stopped
		if (this.state == 1)
			this.state = 4;
		this.downloaded = record.downloaded;
	}

	/**
	 * A new item starts in state 0 with no bytes counted, and its tag comes from NetworkUtil.
	 */
	public DownloadItem(Context ctx, String url, File file) {
		super();
		this.context = ctx;
		this.url = url;
		this.file = file;
		this.state = 0;

		this.etag = NetworkUtil.getDefaultEtag(ctx);
	}

	private long fileLength(File file) {
		if (file.exists())
			return file.length();
		else
			return 0;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Holds the last whole percent reported, so listeners are told only when that percent changes.
	 */
	private int progress;

	private void updateProgress(long downloaded) {
		// Integer percent of the total. For example, 512 of 2048 bytes gives 25. run() never calls
		// this while the total is -1.
		int current = (int) (downloaded * 100 / totalSize);

		if (current == progress)
			return;

		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.onProgress(this, (int) (downloaded * 100 / totalSize));
			}
		}

		progress = current;
	}

	void setState(int state) {

		// Listeners see the new state before the field is set and before the manager stores it.
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				DownloadListener listener = (DownloadListener) iterator.next();
				listener.onStateChanged(this, state);
			}
		}

		this.state = state;

		// persist the new state through the manager
		DownloadManager.getInstance(context).update(this);
	}

	@Override
	public void run() {

		InputStream in = null;
		RandomAccessFile out = null;
		HttpResponse response = null;

		try {
			setState(1);

			// Creates any missing parent directories before the partial file is opened for
			// writing.
			if (!file.getParentFile().exists() || file.getParentFile().isFile())
				file.getParentFile().mkdirs();

			File tmp = partFile();

			HttpClient client = NetworkUtil.createClient(context);
			HttpGet get = new HttpGet(url);
			// Adds a header built from the partial file's current length (0 when there is none),
			// so the server can send only what is still missing.
			get.addHeader(ResourceLoader.getString(517),
			String.format(ResourceLoader.getString(518), fileLength(tmp)));

			response = client.execute(get);

			// Any 2xx status counts as success. Other codes stop the item with state 4 without
			// reading a body.
			if (String.valueOf(response.getStatusLine().getStatusCode()).startsWith(
			String.valueOf(2))) {
				in = response.getEntity().getContent();
				out = new RandomAccessFile(tmp, ResourceLoader.getString(535));
				// a whole body (not 206, the range asked for) starts the file over
				if (response.getStatusLine().getStatusCode() != 206)
					out.setLength(0);
				// continue download from last doneload
				out.seek(fileLength(tmp));
				// For example, a 1000-byte partial file and a 206 reply with 500 bytes of content
				// give downloaded 1000 and totalSize 1500.
				downloaded = fileLength(tmp);
				long length = response.getEntity().getContentLength();
				// a body of unknown length (-1, as when chunked) leaves the total unknown until it ends
				totalSize = length < 0 ? -1 : downloaded + length;
			} else {
				setState(4);
				return;
			}

			byte[] data = new byte[2048];
			int size = -1;

			while ((size = in.read(data)) != -1) {
				out.write(data, 0, size);
				downloaded += size;
				// While the total is unknown, bytes are counted but there is no progress report or
				// overrun check until the stream ends.
				if (totalSize == -1)
					continue;
				// Receiving more bytes than expected throws away the partial file, and the catch
				// below sets state 4.
				if (downloaded > totalSize) {
					out.close();
					tmp.delete();
					throw new RuntimeException(ResourceLoader.getString(550));
				} else {
					updateProgress(downloaded);
				}
			}

			if (totalSize == -1)
				totalSize = downloaded;
			// The rename happens only when the partial file's length equals the total. Otherwise
			// the partial file is deleted and the item stops with state 4.
			if (fileLength(tmp) == totalSize && tmp.renameTo(file)) {
				setState(3);
			} else {
				out.close();
				tmp.delete();
				setState(4);
			}

		} catch (Exception exc) {
			exc.printStackTrace();
			setState(4);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * The target path plus a fixed suffix, so the partial file sits in the same directory as its
	 * target.
	 */
	private File partFile() {
		return new File(file.getPath() + ResourceLoader.getString(516));
	}

	public int getState() {
		return state;
	}

	/**
	 * An existing target file counts as done without any download, and an item already in state 1
	 * is left alone.
	 */
	public void start() {
		if (file.exists()) {
			setState(3);
		} else if (state != 1) {
			DownloadManager manager = DownloadManager.getInstance(context);
			DownloadItem dl = manager.find(this);
			if (dl == null) {
				this.setState(0);
				manager.enqueue(this);
			} else {
				if (dl != this) {
					// hand this item's listeners over to the known item
					dl.addListenersFrom(this);
					this.clearListeners();
				}
				// A known item that is already running keeps state 1, and enqueue does not submit
				// it a second time.
				if (dl.getState() != 1)
					dl.setState(0);
				manager.enqueue(dl);
			}
		}
	}

	/**
	 * A listener equal to one already registered is skipped.
	 */
	public synchronized void addListener(DownloadListener listener) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			DownloadListener dl = (DownloadListener) iterator.next();
			if (listener.equals(dl))
				return;
		}
		listeners.add(listener);
	}

	public synchronized void clearListeners() {
		listeners.clear();
	}

	public File getFile() {
		return file;
	}

	public long getDownloaded() {
		return downloaded;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public String getEtag() {
		return etag;
	}

	/**
	 * Equality uses only the URL and the target file, and find and the manager's list lookups
	 * depend on this.
	 */
	@Override
	public boolean equals(Object ob) {

		if (ob == null)
			return false;

		if (ob instanceof DownloadItem) {
			DownloadItem that = (DownloadItem) ob;
			return this.url.equals(that.url) && this.file.equals(that.file);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return url.hashCode() + file.hashCode();
	}

	/**
	 * Copies each listener through addListener, so duplicates are dropped.
	 */
	public void addListenersFrom(DownloadItem item) {
		List fromListeners = item.listeners;
		for (Iterator iterator = fromListeners.iterator(); iterator.hasNext(); addListener((DownloadListener) iterator
		.next()))
			;
	}

}
