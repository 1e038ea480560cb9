// Stand-in for the ad SDK core's helpers (not this project's code).
package com.valbevex.adlauncher.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;

public class DownloadHelper {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The object's fields as "name=value" pairs, for the log. */
    public static String describeFields(Object object) {
        StringBuilder text = new StringBuilder(object.getClass().getSimpleName());
        for (Field field : object.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                text.append(' ').append(field.getName()).append('=').append(field.get(object));
            } catch (IllegalAccessException e) {
                text.append(' ').append(field.getName()).append("=?");
            }
        }
        return text.toString();
    }
}
