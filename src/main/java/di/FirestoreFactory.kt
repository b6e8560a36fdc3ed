/*
 * A Dagger factory whose every get returns the default app's one shared FirebaseFirestore
 * instance.
 */
package di

import com.google.firebase.firestore.FirebaseFirestore
import dagger.internal.Factory

class FirestoreFactory : Factory<FirebaseFirestore> {
    override fun get(): FirebaseFirestore = FirebaseFirestore.getInstance()

    companion object {
        @JvmStatic
        fun create() = FirestoreFactory()
    }
}
