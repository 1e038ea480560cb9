// Stand-in for the ad SDK core's report entry (not this project's code): three numbers sent to
// the ad server.
package com.valbevex.adlauncher.model;

public class Triple {

    final int first;
    final int second;
    final int third;

    public Triple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "[" + first + "," + second + "," + third + "]";
    }
}
