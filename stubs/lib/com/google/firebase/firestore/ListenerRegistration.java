// Stand-in for the Cloud Firestore listener handle: remove() stops further snapshots.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
