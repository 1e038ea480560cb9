// Stand-in for the ad SDK core's app entries (not this project's code), kept in memory.
package com.valbevex.cnewkagx.data;

import android.content.Context;

import com.valbevex.cnewkagx.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class BookDatabase {

    private static BookDatabase instance;

    private final List<AppConfig> entries = new ArrayList<AppConfig>();

    public static synchronized BookDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BookDatabase();
        }
        return instance;
    }

    public synchronized List getAll() {
        return new ArrayList<AppConfig>(entries);
    }

    private AppConfig findByOrder(int order) {
        for (AppConfig entry : entries) {
            if (entry.order == order) {
                return entry;
            }
        }
        return null;
    }

    /** The entry's priority, which holds its state; -1 for an unknown order. */
    public synchronized int getStatus(int order) {
        AppConfig entry = findByOrder(order);
        return entry == null ? -1 : entry.priority;
    }

    /** Stores the entry in place of the one with its order. */
    public synchronized void update(AppConfig entry) {
        entries.remove(findByOrder(entry.order));
        entries.add(entry);
    }

    /** The entry whose download url is this one. */
    public synchronized AppConfig findConfig(String url) {
        for (AppConfig entry : entries) {
            if (url.equals(entry.description)) {
                return entry;
            }
        }
        return null;
    }
}
