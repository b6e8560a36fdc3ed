package app.util

import resource.Resource

/**
 * The data of a success, or null for a failure.
 */
fun <T> Resource<T>.unwrap(): T? = (this as? Resource.Success)?.data
