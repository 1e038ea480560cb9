// Stand-in for the ad SDK core's pattern table (not this project's code): each pattern is an
// opaque token made from its number, matching only itself; nothing is decoded.
package com.valbevex.adlauncher.util;

public class RegexTable {

    public static String getString(int id) {
        return "regex_" + id;
    }
}
