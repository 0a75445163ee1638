// Stand-in for the Firebase Authentication sign-in result.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class AuthResult {
    @Nullable
    private final FirebaseUser user;

    AuthResult(@Nullable FirebaseUser user) {
        this.user = user;
    }

    @Nullable
    public FirebaseUser getUser() {
        return user;
    }
}
