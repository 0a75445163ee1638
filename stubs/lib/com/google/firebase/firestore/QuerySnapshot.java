// Stand-in for the Cloud Firestore query snapshot: the changes since the listener's previous snapshot.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Holds only the changes; unlike Firestore's, it offers no getDocuments(), size() or iteration
 * over the whole result.
 */
public class QuerySnapshot {
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = Collections.unmodifiableList(changes);
    }

    @NonNull
    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
