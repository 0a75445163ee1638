// Stand-in for the Cloud Firestore transaction: reads now, queues writes that the store applies together at the end.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        @Nullable
        TResult apply(@NonNull Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore store;
    private final List<Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore store) {
        this.store = store;
    }

    /** The document as stored now (the caller, runTransaction, holds the store's lock). */
    @NonNull
    public DocumentSnapshot get(@NonNull DocumentReference documentRef) {
        // Firestore fails a transaction that reads after writing; this get() is allowed after set
        // or update and returns the stored document without the queued writes.
        return new DocumentSnapshot(documentRef.getId(),
                store.readLocked(documentRef.collection, documentRef.getId()));
    }

    /** Replaces the whole document with the Map or object. */
    @NonNull
    public Transaction set(@NonNull DocumentReference documentRef, @NonNull Object data) {
        writes.add(new Write(documentRef, DataMapper.toData(data), null, null));
        return this;
    }

    /** Sets one field of an existing document; the commit fails if it doesn't exist. */
    @NonNull
    public Transaction update(@NonNull DocumentReference documentRef, @NonNull String field,
                              @Nullable Object value) {
        writes.add(new Write(documentRef, null, field, DataMapper.toValue(value)));
        return this;
    }

    /** Applies the queued writes in order, all of them or none. */
    void commit() throws FirebaseFirestoreException {
        // path -> new data, built first so a failing update leaves the store untouched
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Write w : writes) {
            String path = w.ref.collection + "/" + w.ref.getId();
            if (w.data != null) {
                result.put(path, w.data);
            } else {
                Map<String, Object> current = result.containsKey(path)
                        ? result.get(path) : store.readLocked(w.ref.collection, w.ref.getId());
                if (current == null) {
                    throw new FirebaseFirestoreException("No document to update: " + path);
                }
                Map<String, Object> copy = new LinkedHashMap<>(current);
                // The field name is one literal key here; Firestore's update treats a dotted name
                // as a path into nested maps.
                copy.put(w.field, w.value);
                result.put(path, Collections.unmodifiableMap(copy));
            }
        }
        for (Map.Entry<String, Map<String, Object>> e : result.entrySet()) {
            int slash = e.getKey().indexOf('/');
            store.writeLocked(e.getKey().substring(0, slash), e.getKey().substring(slash + 1),
                    e.getValue());
        }
    }

    /** A queued write: a set carries data, an update carries one field and its value. */
    private static final class Write {
        final DocumentReference ref;
        @Nullable
        final Map<String, Object> data;
        @Nullable
        final String field;
        @Nullable
        final Object value;

        Write(DocumentReference ref, @Nullable Map<String, Object> data, @Nullable String field,
              @Nullable Object value) {
            this.ref = ref;
            this.data = data;
            this.field = field;
            this.value = value;
        }
    }
}
