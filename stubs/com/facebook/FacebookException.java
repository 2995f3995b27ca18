// Stand-in for the Facebook Android SDK's FacebookException (4.x): an unchecked error of the SDK.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
