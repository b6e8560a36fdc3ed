package permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app post notifications (the profile's permission banner). */
val Context.isOnboardingDone: Boolean
    get() = NotificationManagerCompat.from(this).areNotificationsEnabled()
