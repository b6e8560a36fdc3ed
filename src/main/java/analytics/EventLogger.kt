/*
 * Each event reaches implementations as one Bundle, which may be null.
 */
package analytics

import android.os.Bundle

// Receives crash-reporting events as a Bundle.
interface EventLogger {
    fun logEvent(bundle: Bundle?)
}
