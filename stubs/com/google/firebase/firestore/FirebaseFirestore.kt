// Stand-in for Cloud Firestore: keeps the documents that the app sets, gets and deletes in memory, as JSON.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.gson.Gson

class FirebaseFirestore {
    internal val documents = mutableMapOf<String, String>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference(private val db: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String) = DocumentReference(db, "$path/$documentPath")
}

class DocumentReference(private val db: FirebaseFirestore, val path: String) {
    fun get(): Task<DocumentSnapshot> = synchronized(db) { Task(DocumentSnapshot(db.documents[path])) }

    /**
     * Success listeners never run for set or delete, because their task's result is null.
     */
    fun set(data: Any): Task<Void?> = synchronized(db) {
        db.documents[path] = Gson().toJson(data)
        Task(null)
    }

    fun delete(): Task<Void?> = synchronized(db) {
        db.documents.remove(path)
        Task(null)
    }
}

class DocumentSnapshot(private val json: String?) {
    fun exists(): Boolean = json != null

    fun <T> toObject(valueType: Class<T>): T? = json?.let { Gson().fromJson(it, valueType) }
}
