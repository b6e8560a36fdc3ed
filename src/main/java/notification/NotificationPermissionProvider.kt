/*
 * Asks NotificationManagerCompat afresh on every call and caches nothing, so a settings change
 * shows on the next call.
 */
package notification

import android.app.Application
import androidx.core.app.NotificationManagerCompat

// Tells whether the user lets the app post notifications.
class NotificationPermissionProvider(private val application: Application) {
    fun isPermissionGranted(): Boolean = NotificationManagerCompat.from(application).areNotificationsEnabled()
}
