/*
 * Sealed result that is either Loading or an Error holding an Exception.
 */
package ui.result

sealed class Result {
    object Loading : Result()

    data class Error(private val error: Exception) : Result()
}
