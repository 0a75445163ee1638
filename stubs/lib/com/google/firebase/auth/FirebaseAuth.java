// Stand-in for Firebase Authentication: keeps one signed-in local user in this process; nothing leaves the device.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    /** Name given to users signed in here, as the credential carries no profile. */
    static final String LOCAL_NAME = "Oyente";
    private static FirebaseAuth instance;

    @Nullable
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user; null while signed out (the start state). */
    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a local user for a credential with a token; fails for an empty token. */
    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException(
                    "The " + credential.getProvider() + " credential has no token"));
        }
        // Any non-empty token is accepted and the profile is fixed here, while Firebase checks the
        // token with the provider and takes the name and photo from that account.
        FirebaseUser user = new FirebaseUser(LOCAL_NAME, null);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        currentUser = null;
    }
}
