// Stand-in for the ad SDK core's image cache (not this project's code).
package com.valbevex.adlauncher.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

    private static final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    public static synchronized Drawable getDrawable(Context context, String path) {
        Drawable drawable = cache.get(path);
        if (drawable == null) {
            drawable = ResourceLoader.toDrawable(context, BitmapFactory.decodeFile(path));
            cache.put(path, drawable);
        }
        return drawable;
    }
}
