// Stand-in for Google Play services' GooglePlayServicesRepairableException (play-services-basement,
// an AAR): Play services need an update or repair by the user.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
}
