// Stand-in for Google Play services' Task: an already finished task that holds a result or an error.
package com.google.android.gms.tasks

class Task<T>(val result: T?, val exception: Exception? = null) {
    val isSuccessful: Boolean get() = exception == null

    /** Hands a successful result to the listener at once, the task being finished. */
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        // A null result never reaches the listener, even on success.
        if (exception == null && result != null) listener(result)
        return this
    }
}
