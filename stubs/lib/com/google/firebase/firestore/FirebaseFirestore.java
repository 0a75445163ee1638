// Stand-in for Cloud Firestore: an in-memory, in-process store with the members this app calls.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per process: collections of documents kept in memory. Every write runs under one
 * lock, then each live listener gets the new result, posted to the main looper.
 */
public class FirebaseFirestore {
    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseFirestore instance;

    final Object lock = new Object();
    /** Collection name -> document id -> data, in insertion order. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        // A path with slashes, such as a subcollection under a document, is refused here, while
        // Firestore accepts any path with an odd number of segments.
        checkName(collectionPath);
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function at once, holding the store's lock, then applies the writes it queued.
     * The task fails with whatever the function or the commit throws, and nothing is written then.
     */
    @NonNull
    public <TResult> Task<TResult> runTransaction(@NonNull Transaction.Function<TResult> updateFunction) {
        TResult result;
        List<Runnable> deliveries;
        synchronized (lock) {
            Transaction transaction = new Transaction(this);
            try {
                // The function runs exactly once, on the calling thread, while Firestore runs it
                // on a background thread and may run it again when documents it read were changed
                // meanwhile.
                result = updateFunction.apply(transaction);
                transaction.commit();
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            deliveries = refreshLocked();
        }
        post(deliveries);
        return Tasks.forResult(result);
    }

    static void checkName(String name) {
        if (name == null || name.isEmpty() || name.contains("/")) {
            throw new IllegalArgumentException("Invalid collection or document name: " + name);
        }
    }

    /** Adds a document under a new random id and returns that id. */
    String addDocument(String collection, Map<String, Object> data) {
        String id;
        List<Runnable> deliveries;
        synchronized (lock) {
            Map<String, Map<String, Object>> docs = documentsLocked(collection);
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
                id = sb.toString();
            } while (docs.containsKey(id));
            docs.put(id, data);
            deliveries = refreshLocked();
        }
        post(deliveries);
        return id;
    }

    /** The live documents of a collection (created empty on first use); caller holds the lock. */
    Map<String, Map<String, Object>> documentsLocked(String collection) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(collection, docs);
        }
        return docs;
    }

    @Nullable
    Map<String, Object> readLocked(String collection, String id) {
        return documentsLocked(collection).get(id);
    }

    void writeLocked(String collection, String id, Map<String, Object> data) {
        documentsLocked(collection).put(id, data);
    }

    /** Registers a watch and posts its first snapshot. */
    ListenerRegistration listen(Watch watch) {
        Runnable first;
        synchronized (lock) {
            watches.add(watch);
            first = watch.refreshLocked();
        }
        if (first != null) new Handler(Looper.getMainLooper()).post(first);
        return watch;
    }

    /** Posts an error to a listener whose query can't run; the returned handle does nothing. */
    static <T> ListenerRegistration fail(EventListener<T> listener, String message) {
        final boolean[] removed = {false};
        FirebaseFirestoreException error = new FirebaseFirestoreException(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!removed[0]) listener.onEvent(null, error);
        });
        return () -> removed[0] = true;
    }

    private List<Runnable> refreshLocked() {
        List<Runnable> out = new ArrayList<>();
        for (Watch w : watches) {
            Runnable r = w.refreshLocked();
            if (r != null) out.add(r);
        }
        return out;
    }

    private static void post(List<Runnable> deliveries) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable r : deliveries) handler.post(r);
    }

    /** A live listener. refreshLocked computes its next delivery, or null when nothing changed. */
    abstract static class Watch implements ListenerRegistration {
        final FirebaseFirestore store;
        volatile boolean removed;

        Watch(FirebaseFirestore store) {
            this.store = store;
        }

        @Nullable
        abstract Runnable refreshLocked();

        @Override
        public void remove() {
            synchronized (store.lock) {
                removed = true;
                store.watches.remove(this);
            }
        }
    }
}
