/*
 * Gives package V2 both the disk cache interface and its implementation, each under an alias.
 */
package V2

typealias DiskCache = cache.DiskCache

typealias DiskCacheImpl = cache.DiskCacheImpl
