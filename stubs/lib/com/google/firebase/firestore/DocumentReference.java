// Stand-in for the Cloud Firestore document reference: names one document of the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore store;
    final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** Posts the current document at once, then a new snapshot each time its data changes. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return store.listen(new FirebaseFirestore.Watch(store) {
            private boolean started;
            private Map<String, Object> last;

            @Override
            Runnable refreshLocked() {
                Map<String, Object> data = store.readLocked(collection, id);
                if (started && Objects.equals(last, data)) return null;
                started = true;
                last = data;
                DocumentSnapshot snapshot = new DocumentSnapshot(id, data);
                return () -> {
                    if (!removed) listener.onEvent(snapshot, null);
                };
            }
        });
    }
}
