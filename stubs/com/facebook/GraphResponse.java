// Stand-in for the Facebook Android SDK's GraphResponse (4.x): an answer of the Graph API.
package com.facebook;

import java.net.HttpURLConnection;

public class GraphResponse {

    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public HttpURLConnection getConnection() {
        return null;
    }
}
