// Stand-in for the Cloud Firestore query: ordered, windowed views of one in-memory collection, kept live.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Results follow the orderBy fields, then the document id; documents missing an orderBy field
 * are left out. endBefore keeps the documents strictly before the cursor document, and
 * limitToLast then keeps the last n of them.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore store;
    final String collection;
    private final List<String> fields;
    private final List<Direction> directions;
    private final long limitToLast;          // 0 = no limit
    private final boolean hasCursor;
    @Nullable
    private final DocumentSnapshot cursor;

    Query(FirebaseFirestore store, String collection) {
        this(store, collection, Collections.emptyList(), Collections.emptyList(), 0, false, null);
    }

    private Query(FirebaseFirestore store, String collection, List<String> fields,
                  List<Direction> directions, long limitToLast, boolean hasCursor,
                  @Nullable DocumentSnapshot cursor) {
        this.store = store;
        this.collection = collection;
        this.fields = fields;
        this.directions = directions;
        this.limitToLast = limitToLast;
        this.hasCursor = hasCursor;
        this.cursor = cursor;
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        if (field == null || field.isEmpty() || direction == null) {
            throw new IllegalArgumentException("orderBy needs a field and a direction");
        }
        // Firestore throws IllegalArgumentException when orderBy follows endBefore; this stub
        // accepts it and then compares the cursor on the longer field list.
        List<String> f = new ArrayList<>(fields);
        f.add(field);
        List<Direction> d = new ArrayList<>(directions);
        d.add(direction);
        return new Query(store, collection, f, d, limitToLast, hasCursor, cursor);
    }

    @NonNull
    public Query limitToLast(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid limit: " + limit);
        return new Query(store, collection, fields, directions, limit, hasCursor, cursor);
    }

    /** A null or missing document is reported to the listener as an error. */
    @NonNull
    public Query endBefore(DocumentSnapshot snapshot) {
        // Firestore checks the snapshot right here and throws IllegalArgumentException when the
        // document doesn't exist or lacks an orderBy field; this stub only records it.
        return new Query(store, collection, fields, directions, limitToLast, true, snapshot);
    }

    /**
     * Posts the current result with every document ADDED (an empty result too), then after each
     * write the changes against the previous result, when there are any. A query that can't run gets one error.
     */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        String problem = problem();
        // Firestore throws IllegalStateException from addSnapshotListener for limitToLast without
        // orderBy; here that case, like the endBefore checks, reaches the listener as an error.
        if (problem != null) return FirebaseFirestore.fail(listener, problem);
        return store.listen(new FirebaseFirestore.Watch(store) {
            @Nullable
            private List<QueryDocumentSnapshot> last;

            @Override
            Runnable refreshLocked() {
                List<QueryDocumentSnapshot> now = runLocked();
                List<DocumentChange> changes = changes(last, now);
                boolean first = last == null;
                last = now;
                if (changes.isEmpty() && !first) return null;
                QuerySnapshot snapshot = new QuerySnapshot(changes);
                return () -> {
                    if (!removed) listener.onEvent(snapshot, null);
                };
            }
        });
    }

    @Nullable
    private String problem() {
        if (limitToLast > 0 && fields.isEmpty()) return "limitToLast() needs an orderBy() clause";
        if (hasCursor) {
            if (cursor == null) return "endBefore() got no document";
            if (!cursor.exists()) return "endBefore() got a document that doesn't exist";
            for (String field : fields) {
                if (!cursor.data.containsKey(field)) {
                    return "endBefore() document has no field '" + field + "'";
                }
            }
        }
        return null;
    }

    private List<QueryDocumentSnapshot> runLocked() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : store.documentsLocked(collection).entrySet()) {
            if (e.getValue().keySet().containsAll(fields)) {
                out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
            }
        }
        Comparator<DocumentSnapshot> order = order();
        out.sort(order);
        if (cursor != null) {
            int end = 0;
            while (end < out.size() && order.compare(out.get(end), cursor) < 0) end++;
            out = new ArrayList<>(out.subList(0, end));
        }
        if (limitToLast > 0 && out.size() > limitToLast) {
            out = new ArrayList<>(out.subList(out.size() - (int) limitToLast, out.size()));
        }
        return out;
    }

    private Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            for (int i = 0; i < fields.size(); i++) {
                int c = compareValues(a.get(fields.get(i)), b.get(fields.get(i)));
                if (c != 0) return directions.get(i) == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            boolean desc = !directions.isEmpty()
                    && directions.get(directions.size() - 1) == Direction.DESCENDING;
            return desc ? -c : c;
        };
    }

    /**
     * The changes that turn `old` into `now`: removals first, then additions and modifications in
     * result order. Indexes count in a list kept sorted while the changes are applied one by one.
     */
    private List<DocumentChange> changes(@Nullable List<QueryDocumentSnapshot> old,
                                         List<QueryDocumentSnapshot> now) {
        List<DocumentChange> out = new ArrayList<>();
        if (old == null) {
            for (int i = 0; i < now.size(); i++) {
                out.add(new DocumentChange(DocumentChange.Type.ADDED, now.get(i), -1, i));
            }
            return out;
        }
        Map<String, QueryDocumentSnapshot> oldById = new HashMap<>();
        for (QueryDocumentSnapshot d : old) oldById.put(d.getId(), d);
        Map<String, QueryDocumentSnapshot> newById = new HashMap<>();
        for (QueryDocumentSnapshot d : now) newById.put(d.getId(), d);

        Comparator<DocumentSnapshot> order = order();
        List<DocumentSnapshot> tracker = new ArrayList<>(old);
        for (QueryDocumentSnapshot d : old) {
            if (!newById.containsKey(d.getId())) {
                int index = tracker.indexOf(d);
                tracker.remove(index);
                out.add(new DocumentChange(DocumentChange.Type.REMOVED, d, index, -1));
            }
        }
        for (QueryDocumentSnapshot d : now) {
            QueryDocumentSnapshot before = oldById.get(d.getId());
            if (before == null) {
                out.add(new DocumentChange(DocumentChange.Type.ADDED, d, -1, insert(tracker, d, order)));
            } else if (!before.data.equals(d.data)) {
                int index = tracker.indexOf(before);
                tracker.remove(index);
                out.add(new DocumentChange(DocumentChange.Type.MODIFIED, d, index,
                        insert(tracker, d, order)));
            }
        }
        return out;
    }

    private static int insert(List<DocumentSnapshot> sorted, DocumentSnapshot d,
                              Comparator<DocumentSnapshot> order) {
        int i = 0;
        while (i < sorted.size() && order.compare(sorted.get(i), d) < 0) i++;
        sorted.add(i, d);
        return i;
    }

    /** null < booleans < numbers < dates < strings < anything else (by text). */
    private static int compareValues(@Nullable Object a, @Nullable Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a == null) return 0;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Firestore orders bytes, references, geopoints, arrays and maps by type and content; this
        // stub compares all of them as text, so their order can differ.
        return a.toString().compareTo(b.toString());
    }

    private static int rank(@Nullable Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Date) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
