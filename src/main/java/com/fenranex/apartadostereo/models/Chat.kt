/*
 * Holds one chat message for Firestore object mapping: the no-argument constructor and public
 * mutable properties let Firestore fill it from a document.
 */
package com.fenranex.apartadostereo.models

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Exclude

/**
 * One chat message as stored in Firestore. [doc] is the snapshot it was read from, kept for
 * paging and never stored.
 */
class Chat {
    var foto: String? = null
    var nombre: String? = null
    var mensaje: String? = null
    var timestamp: Long? = null

    @get:Exclude
    @set:Exclude
    var doc: DocumentSnapshot? = null
}
