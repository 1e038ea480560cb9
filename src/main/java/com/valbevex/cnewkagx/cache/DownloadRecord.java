/*
 * A plain row of the download table. Equality uses URL and path, the same fields as DownloadItem,
 * so the store's contains and remove find the row that belongs to an item.
 */
package com.valbevex.cnewkagx.cache;

public class DownloadRecord {

	public String url;
	public String path;
	public int state;
	public long downloaded;
	public long totalSize;
	public String etag;
	public long time;

	@Override
	public boolean equals(Object ob) {

		if (ob == null)
			return false;

		if (ob instanceof DownloadRecord) {
			DownloadRecord that = (DownloadRecord) ob;
			return this.url.equals(that.url) && this.path.equals(that.path);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
