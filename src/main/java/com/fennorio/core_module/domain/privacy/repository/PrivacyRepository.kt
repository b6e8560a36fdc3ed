/*
 * Reads, writes and deletes privacy consent as the document keyed by user id in the users
 * collection. Each Firestore task runs on the injected dispatcher and is awaited.
 */
package com.fennorio.core_module.domain.privacy.repository

import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class PrivacyRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val db: FirebaseFirestore
) {
    private val collection = "users"

    suspend fun getPrivacySettings(userId: String): PrivacyModel? = withContext(ioDispatcher) {
        val snapshot = db.collection(collection).document(userId)
            .get().await()
        // A missing document gives null here, not a default PrivacyModel.
        snapshot?.toObject(PrivacyModel::class.java)
    }

    suspend fun savePrivacySettings(privacyModel: PrivacyModel, userId: String): Unit =
        withContext(ioDispatcher) {
            // Set without merge options replaces the whole document, so other fields on it are
            // overwritten.
            db.collection(collection).document(userId)
                .set(privacyModel).await()
        }

    suspend fun deletePrivacySettings(userId: String): Unit =
        withContext(ioDispatcher) {
            // Removes the entire user document, not only its privacy fields.
            db.collection(collection)
                .document(userId)
                .delete().await()
        }

}
