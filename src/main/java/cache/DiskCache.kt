/*
 * Implementers define put, get and remove; save, write, getContentFromFile, read and delete only
 * forward. Beware the order: put takes the type first, get and its aliases the key first.
 */
package cache

// Keeps objects as JSON files, one file a key.
interface DiskCache {
    fun <T> put(type: Class<T>, key: String, value: T)

    fun <T> save(type: Class<T>, key: String, value: T) = put(type, key, value)

    fun <T> write(type: Class<T>, key: String, value: T) = put(type, key, value)

    fun <T> get(key: String, type: Class<T>): T?

    fun <T> getContentFromFile(key: String, type: Class<T>): T? = get(key, type)

    fun <T> read(key: String, type: Class<T>): T? = get(key, type)

    fun remove(key: String)

    fun delete(key: String) = remove(key)
}
