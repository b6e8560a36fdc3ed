/*
 * Success holds any data; Failure holds a FennoRioException, and its error property returns that
 * same exception, so either name can be used.
 */
package resource

import com.fennorio.core_module.domain.error.FennoRioException

// The result of a repository or use case call: the data, or the domain error that stopped it.
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Failure(val exception: FennoRioException) : Resource<Nothing>() {
        val error: FennoRioException get() = exception
    }
}
