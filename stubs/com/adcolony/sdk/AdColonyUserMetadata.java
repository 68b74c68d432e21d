// Stand-in for AdColony's AdColonyUserMetadata.
package com.adcolony.sdk;

public class AdColonyUserMetadata {
    int age;

    /** Sets the user's age. */
    public AdColonyUserMetadata setUserAge(int age) {
        this.age = age;
        return this;
    }
}
