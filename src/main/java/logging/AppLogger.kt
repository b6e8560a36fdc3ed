/*
 * Logs each message at debug level through Timber, passing the throwable when there is one;
 * instance is a single shared logger.
 */
package logging

import timber.log.Timber

// Writes a message, with an optional error, to the log.
class AppLogger {
    fun log(message: String, throwable: Throwable?) = Timber.d(throwable, message)

    companion object {
        val instance = AppLogger()
    }
}
