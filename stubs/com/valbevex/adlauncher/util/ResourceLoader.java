// Stand-in for the ad SDK core's resource loader (not this project's code).
// The real one hides its strings; this one hides them too: each string is an opaque token made
// from its number, so keys stay distinct, and nothing is decoded.
package com.valbevex.adlauncher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {

    /** The placeholder image for this number: one solid shape, from the class path. */
    public static Drawable getDrawable(Context context, int id) {
        InputStream in = ResourceLoader.class.getResourceAsStream("d" + id + ".png");
        if (in == null) {
            return null;
        }
        try {
            return toDrawable(context, BitmapFactory.decodeStream(in));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static String getString(int id) {
        return "res_" + id;
    }

    public static String loadString(Context context, int id) {
        return getString(id);
    }
}
