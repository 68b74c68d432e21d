// Stand-in for Google Mobile Ads' AdRequest: the targeting of one request (the shrunk names a(...) are the same setters).
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

public final class AdRequest {
    /** Error code of a request that names no ad unit. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final Location location;
    public final int gender;
    public final Date birthday;
    public final boolean childDirected;

    AdRequest(Builder b) {
        location = b.location;
        gender = b.gender;
        birthday = b.birthday;
        childDirected = b.childDirected;
    }

    static boolean isValidUnit(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }

    public static final class Builder {
        Location location;
        int gender;
        Date birthday;
        boolean childDirected;

        public Builder setLocation(Location l) { location = l; return this; }
        public Builder setGender(int g) { gender = g; return this; }
        public Builder setBirthday(Date d) { birthday = d; return this; }
        public Builder tagForChildDirectedTreatment(boolean b) { childDirected = b; return this; }
        public AdRequest build() { return new AdRequest(this); }

        public Builder a(Location l) { return setLocation(l); }
        public Builder a(int g) { return setGender(g); }
        public Builder a(Date d) { return setBirthday(d); }
        public Builder a(boolean b) { return tagForChildDirectedTreatment(b); }
        public AdRequest a() { return build(); }
    }
}
