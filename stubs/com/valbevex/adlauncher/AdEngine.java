// Stand-in for the ad SDK core's engine (not this project's code): it only names the activity
// that shows an ad.
package com.valbevex.adlauncher;

import android.content.Context;

public class AdEngine {

    private static AdEngine instance;

    public Class activityClass = AdActivity.class;

    public static synchronized AdEngine getInstance(Context context, String appKey, String channel) {
        if (instance == null) {
            instance = new AdEngine();
        }
        return instance;
    }
}
