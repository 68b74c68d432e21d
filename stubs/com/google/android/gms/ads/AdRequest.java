// Stand-in for Google Mobile Ads' AdRequest: one ad request; its targeting setters are taken and not kept.
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

public final class AdRequest {
    /** Error code of a request that names no ad unit. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    static boolean isValidUnit(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }

    public static final class Builder {
        public Builder setLocation(Location l) { return this; }
        public Builder setGender(int g) { return this; }
        public Builder setBirthday(Date d) { return this; }
        public Builder tagForChildDirectedTreatment(boolean b) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
