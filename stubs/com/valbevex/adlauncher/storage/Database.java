// Stand-in for the ad SDK core's store (not this project's code), kept in memory.
package com.valbevex.adlauncher.storage;

import android.content.Context;

import com.valbevex.adlauncher.model.Triple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Database {

    private static Database instance;

    private final List<Triple> pending = new ArrayList<Triple>();
    private final List queuedDownloads = new ArrayList();

    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database();
        }
        return instance;
    }

    public synchronized void savePending(Triple[] items) {
        pending.addAll(Arrays.asList(items));
    }

    /** Returns the pending entries and forgets them. */
    public synchronized Triple[] loadPending() {
        Triple[] items = pending.toArray(new Triple[pending.size()]);
        pending.clear();
        return items;
    }

    public synchronized List getQueuedDownloads() {
        return new ArrayList(queuedDownloads);
    }

    public synchronized void clearQueuedDownloads() {
        queuedDownloads.clear();
    }
}
