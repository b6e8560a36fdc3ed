/*
 * Type alias only: diskcache.DiskCache and cache.DiskCache name the same type.
 */
package diskcache

typealias DiskCache = cache.DiskCache
