/*
 * Another name for DiskCache; code written against either name takes the same objects.
 */
package cache

typealias DiskCacheInterface = DiskCache
