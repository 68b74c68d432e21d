/*
 * Provides one static validate entry point that takes any object and returns without acting on it.
 */
package com.moat.analytics.mobile.glft.base.asserts;

public final class Asserts {


    public static void validate(final Object object) {
    }


}
