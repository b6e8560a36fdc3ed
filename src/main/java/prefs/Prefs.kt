/*
 * Forwards save to the core module's put for any key and value.
 */
package prefs

import android.content.SharedPreferences
import com.fennorio.core_module.util.put

fun SharedPreferences.save(key: String, value: Any?) = put(key, value)
