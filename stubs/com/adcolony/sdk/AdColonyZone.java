// Stand-in for AdColony's AdColonyZone (shrunk names b = zone state, 0 when usable; c = is valid).
package com.adcolony.sdk;

public class AdColonyZone {
    private final boolean valid;

    AdColonyZone(boolean valid) {
        this.valid = valid;
    }

    public int b() {
        return valid ? 0 : 1;
    }

    public boolean c() {
        return valid;
    }
}
