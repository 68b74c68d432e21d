// Stand-in for AdColony's AdColonyUserMetadata (shrunk name a = set age).
package com.adcolony.sdk;

public class AdColonyUserMetadata {
    int age;

    /** Sets the user's age. */
    public AdColonyUserMetadata a(int age) {
        this.age = age;
        return this;
    }
}
