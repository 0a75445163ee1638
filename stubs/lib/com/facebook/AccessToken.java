// Stand-in for the Facebook SDK access token: here a token made on the device for a local login.
package com.facebook;

import androidx.annotation.NonNull;

public class AccessToken {
    /**
     * Only the token string is kept; the Facebook SDK token also carries a user id and an expiry.
     */
    private final String token;

    public AccessToken(@NonNull String token) {
        this.token = token;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
