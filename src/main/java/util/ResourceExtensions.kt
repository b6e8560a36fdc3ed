/*
 * firstItemOrNull gives null for both a null list and an empty one.
 */
package util

import com.fennorio.core_module.domain.error.FennoRioException
import resource.Resource

// The error of a failed Resource, or null for a success.
fun Resource<*>.errorOrNull(): FennoRioException? = (this as? Resource.Failure)?.error

fun <T> List<T>?.firstItemOrNull(): T? = this?.firstOrNull()
