/*
 * Writes one value under key through an editor picked by the value's runtime type; null removes
 * the key, and any other type throws before apply, so nothing changes.
 */
package com.fennorio.core_module.util

import android.content.SharedPreferences

// Stores a Boolean, Int, Long, Float or String under key.
fun SharedPreferences.put(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is String -> editor.putString(key, value)
        null -> editor.remove(key)
        else -> throw IllegalArgumentException("Unsupported type for $key")
    }
    editor.apply()
}
