// Stand-in for AdColony's AdColonyZone (shrunk name b = zone state, 0 when usable).
package com.adcolony.sdk;

public class AdColonyZone {
    private final boolean valid;

    AdColonyZone(boolean valid) {
        this.valid = valid;
    }

    public int b() {
        return valid ? 0 : 1;
    }

    public boolean isValid() {
        return valid;
    }
}
