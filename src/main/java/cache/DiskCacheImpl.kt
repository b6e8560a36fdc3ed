/*
 * Each method is synchronized on the instance, so a read cannot interleave with a write made
 * through this same cache.
 */
package cache

import android.content.Context
import com.squareup.moshi.Moshi
import java.io.File

class DiskCacheImpl(context: Context, private val moshi: Moshi) : DiskCache {
    private val directory = File(context.filesDir, "disk_cache")

    private fun file(key: String) = File(directory, key)

    @Synchronized
    override fun <T> put(type: Class<T>, key: String, value: T) {
        // Created on each put, so writing works before the first save or after the directory is
        // removed.
        directory.mkdirs()
        file(key).writeText(moshi.adapter(type).toJson(value))
    }

    // A missing or unreadable file reads as null.
    @Synchronized
    override fun <T> get(key: String, type: Class<T>): T? = try {
        file(key).takeIf { it.exists() }?.let { moshi.adapter(type).fromJson(it.readText()) }
    } catch (e: Exception) {
        null
    }

    @Synchronized
    override fun remove(key: String) {
        file(key).delete()
    }
}
