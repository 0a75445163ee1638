// Stand-in for the Cloud Firestore collection reference: a query over the whole collection that can add documents.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore store, String collection) {
        super(store, collection);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        // A path with slashes is refused here, while Firestore also accepts a relative path to a
        // document under a subcollection.
        FirebaseFirestore.checkName(documentPath);
        return new DocumentReference(store, collection, documentPath);
    }

    /** Stores the Map or object under a new random id. */
    @NonNull
    public Task<DocumentReference> add(@NonNull Object data) {
        String id = store.addDocument(collection, DataMapper.toData(data));
        return Tasks.forResult(new DocumentReference(store, collection, id));
    }
}
