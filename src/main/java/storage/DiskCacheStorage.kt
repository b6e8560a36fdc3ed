package storage

import cache.DiskCache

// The disk cache as the app component hands it out.
class DiskCacheStorage(val diskCache: DiskCache)
