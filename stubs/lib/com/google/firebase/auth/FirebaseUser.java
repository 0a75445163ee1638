// Stand-in for the Firebase Authentication user: the local profile of whoever signed in.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

public class FirebaseUser {
    @Nullable
    private final String displayName;
    @Nullable
    private final Uri photoUrl;

    FirebaseUser(@Nullable String displayName, @Nullable Uri photoUrl) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
