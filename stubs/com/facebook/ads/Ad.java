// Stand-in for Facebook Audience Network's Ad (the SDK is not on Maven Central): any ad of a placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
