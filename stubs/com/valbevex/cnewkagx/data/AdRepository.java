// Stand-in for the ad SDK core's ad entries (not this project's code), kept in memory.
package com.valbevex.cnewkagx.data;

import android.content.Context;

import com.valbevex.cnewkagx.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class AdRepository {

    private static AdRepository instance;

    private final List<AdConfig> ads = new ArrayList<AdConfig>();

    public static synchronized AdRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AdRepository();
        }
        return instance;
    }

    public synchronized List getAll() {
        return new ArrayList<AdConfig>(ads);
    }

    public synchronized AdConfig findByOrder(int order) {
        for (AdConfig ad : ads) {
            if (ad.order == order) {
                return ad;
            }
        }
        return null;
    }

    /** The ad's priority, which holds its state; -1 for an unknown order. */
    public synchronized int getStatus(int order) {
        AdConfig ad = findByOrder(order);
        return ad == null ? -1 : ad.priority;
    }

    /** Stores the ad in place of the one with its order. */
    public synchronized void update(AdConfig ad) {
        ads.remove(findByOrder(ad.order));
        ads.add(ad);
    }

    /** The ad whose url is this one. */
    public synchronized AdConfig findAd(String url) {
        for (AdConfig ad : ads) {
            if (url.equals(ad.url)) {
                return ad;
            }
        }
        return null;
    }
}
