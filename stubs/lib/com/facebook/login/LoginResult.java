// Stand-in for the Facebook SDK login result.
package com.facebook.login;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;

public class LoginResult {
    /**
     * Holds only the token, though the SDK's result also lists granted and denied permissions.
     */
    private final AccessToken accessToken;

    public LoginResult(@NonNull AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    @NonNull
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
