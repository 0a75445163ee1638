// Stand-in for the Cloud Firestore document snapshot: an immutable copy of one document at one moment.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    /** Stored (unmodifiable) data, or null when the document does not exist. */
    @Nullable
    final Map<String, Object> data;

    DocumentSnapshot(String id, @Nullable Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    @Nullable
    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }

    @Nullable
    public Object get(@NonNull String field) {
        // A dotted name is looked up as one top-level key here, while Firestore reads it as a path
        // into nested maps.
        return data == null ? null : data.get(field);
    }

    /** The field as a Long; null when the document or field is missing. */
    @Nullable
    public Long getLong(@NonNull String field) {
        Object value = get(field);
        if (value == null) return null;
        if (!(value instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a number: " + value);
        }
        return ((Number) value).longValue();
    }

    /** A new T filled field by field from the data; null when the document does not exist. */
    public <T> T toObject(@NonNull Class<T> valueType) {
        return data == null ? null : DataMapper.toObject(data, valueType);
    }
}
