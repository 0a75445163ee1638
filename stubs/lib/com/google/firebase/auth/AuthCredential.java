// Stand-in for the Firebase Authentication credential: a provider name and its access token.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuthCredential {
    private final String provider;
    @Nullable
    final String token;

    AuthCredential(@NonNull String provider, @Nullable String token) {
        this.provider = provider;
        this.token = token;
    }

    @NonNull
    public String getProvider() {
        return provider;
    }
}
