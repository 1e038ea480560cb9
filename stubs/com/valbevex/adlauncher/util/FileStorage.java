// Stand-in for the ad SDK core's file layout (not this project's code).
package com.valbevex.adlauncher.util;

import android.content.Context;
import android.os.Environment;

import com.valbevex.cnewkagx.model.AppConfig;

import java.io.File;

public class FileStorage {

    private static final String FOLDER = "adlauncher";

    private static String fileName(String url) {
        return Integer.toHexString(url.hashCode());
    }

    /** The file for this url in the entry's folder on external storage, or null without one. */
    public static File getSubdirFile(int order, String url) {
        if (url == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File folder = new File(new File(Environment.getExternalStorageDirectory(), FOLDER), String.valueOf(order));
        return new File(folder, fileName(url));
    }

    /** The file for this url in the entry's folder under the app's files. */
    public static File getNamedEntryFile(Context context, AppConfig item, String url) {
        if (url == null) {
            return null;
        }
        File folder = new File(new File(context.getFilesDir(), FOLDER), String.valueOf(item.order));
        return new File(folder, fileName(url));
    }

    /** The file of the entry's image (its tag). */
    public static File getEntryFile(Context context, AppConfig item) {
        return getNamedEntryFile(context, item, item.tag);
    }
}
