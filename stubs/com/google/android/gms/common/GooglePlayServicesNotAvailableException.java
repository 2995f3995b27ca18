// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (play-services-basement,
// an AAR): Play services are missing on the device.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
