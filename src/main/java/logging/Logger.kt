/*
 * Offers many entry names on one object; every method taking a throwable or an error message logs
 * at error level through Timber.
 */
package logging

import timber.log.Timber

// Logs caught errors and debug messages through Timber.
object Logger {
    val instance: Logger get() = this

    /**
     * Calling toString on a null Any? gives the text "null", so d(null) still writes a line.
     */
    fun d(message: Any?) = Timber.d(message.toString())

    fun e(message: String) = Timber.e(message)

    fun e(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun caught(throwable: Throwable) = Timber.e(throwable)

    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun logException(throwable: Throwable) = Timber.e(throwable)

    fun recordException(throwable: Throwable) = Timber.e(throwable)
}
