/*
 * Builds a Preferences DataStore on a fixed file under the app's files directory.
 */
package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

// The app's plain preferences data store, the session's flags beside the encrypted user data.
object PrefsEditor {
    @JvmStatic
    fun create(context: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create {
        // Each call opens a new DataStore on this same file, and DataStore allows one active
        // instance per file, so callers keep one.
        File(context.filesDir, "datastore/FENNORIO_DATASTORE_PREFS.preferences_pb")
    }
}
