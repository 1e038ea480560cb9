/*
 * Callback for progress as a whole percent and for each state change of an item.
 */
package com.valbevex.cnewkagx.cache;

public interface DownloadListener {
	public void onProgress(DownloadItem item, int progress);

	public void onStateChanged(DownloadItem item, int state);
}
