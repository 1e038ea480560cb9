/*
 * Runs one item on a pool thread once a permit from the manager's semaphore is free, releases the
 * permit afterwards, and always removes the item from the running list.
 */
package com.valbevex.cnewkagx.cache;

class DownloadTask implements Runnable {

	final DownloadItem item;
	final DownloadManager manager;

	DownloadTask(DownloadManager manager, DownloadItem item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			manager.slots.acquire();
			try {
				item.run();
			} finally {
				manager.slots.release();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			manager.running.remove(item);
		}
	}

}
