// Stand-in for AdColony's AdColonyAppOptions.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    AdColonyUserMetadata userMetadata;
    String userId;

    public AdColonyAppOptions setUserMetadata(AdColonyUserMetadata metadata) {
        userMetadata = metadata;
        return this;
    }

    /** Sets the user id that rewards are credited to. */
    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }
}
