// Stand-in for the ad SDK core's logger (not this project's code).
package com.valbevex.adlauncher.util;

import android.util.Log;

public class DebugLogger {

    public static void log(String message) {
        Log.d("adlauncher", String.valueOf(message));
    }
}
