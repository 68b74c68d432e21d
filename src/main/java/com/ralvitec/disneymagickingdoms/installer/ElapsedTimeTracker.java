/*
 * Keeps a list of timestamps in which alternate calls to record turn a start time into an elapsed
 * duration, then append the next start.
 */
package com.ralvitec.disneymagickingdoms.installer;

import java.util.HashMap;
import java.util.Vector;

class ElapsedTimeTracker {
    public static boolean enabled = false;
    public static HashMap<String, String> values;
    /**
     * True when the last element is already a duration, so the next record appends a fresh start
     * instead of subtracting.
     */
    private boolean pending;
    public Vector<Long> timestamps = new Vector();

    public ElapsedTimeTracker(Long time) {
        this.timestamps.add(time);
        this.pending = false;
    }

    // Alternately replaces the last start time with the elapsed time, or appends a new start time.
    public void record(Long time) {
        // Example: built with 1000, record(1500) replaces 1000 with 500; record(2000) appends
        // 2000; record(2600) replaces that with 600, leaving [500, 600].
        if (!this.pending) {
            long start = this.timestamps.lastElement().longValue();
            this.timestamps.remove(this.timestamps.size() - 1);
            this.timestamps.add(Long.valueOf(time.longValue() - start));
            this.pending = true;
            return;
        }
        this.timestamps.add(time);
        this.pending = false;
    }
}
