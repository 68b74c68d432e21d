// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (play-services-basement, AAR only).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
