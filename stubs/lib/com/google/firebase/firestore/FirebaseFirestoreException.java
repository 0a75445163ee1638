// Stand-in for the Cloud Firestore error type, given to listeners and failed tasks on misuse.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestoreException extends Exception {
    /**
     * Takes only a message; Firestore's constructor also needs an error Code, which getCode()
     * returns.
     */
    public FirebaseFirestoreException(@NonNull String message) {
        super(message);
    }
}
