/*
 * Empty final class with no members, so it can't be extended or called.
 */
package com.valrorel.playmobilesdk;

public final class UnusedMarker {
}
