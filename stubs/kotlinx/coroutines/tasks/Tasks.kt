// Stand-in for kotlinx-coroutines-play-services' Task.await(), for the Task stand-in.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

/**
 * Does not wait for the task: it throws the stored exception or returns the result at once, unlike
 * kotlinx-coroutines' await, which suspends until the task completes.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Task<T>.await(): T {
    exception?.let { throw it }
    return result as T
}
