/*
 * Empty non-final class with no fields or methods to call.
 */
package com.valrorel.playmobilesdk.callback;

public class SdkMarker {
}
