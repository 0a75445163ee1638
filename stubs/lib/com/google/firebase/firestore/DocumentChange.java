// Stand-in for the Cloud Firestore document change: one entry of the diff between two query results.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    /** The new version, or the last version for REMOVED. */
    @NonNull
    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    /** Index before this change, after the earlier changes of the same snapshot; -1 for ADDED. */
    public int getOldIndex() {
        return oldIndex;
    }

    /** Index after this change; -1 for REMOVED. */
    public int getNewIndex() {
        return newIndex;
    }
}
