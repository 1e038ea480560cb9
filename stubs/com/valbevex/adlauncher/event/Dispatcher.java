// Stand-in for the ad SDK core's event dispatcher (not this project's code): it only logs.
package com.valbevex.adlauncher.event;

import com.valbevex.adlauncher.util.DebugLogger;

public class Dispatcher {

    public static void broadcast(String packageName) {
        DebugLogger.log("installed " + packageName);
    }
}
