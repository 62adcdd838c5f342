package app.cachekey

import coil.request.Options

/**
 * 缓存 key
 */
interface CacheKey<T> {
    /**
     * Returns the cache key for value. Options lets the key depend on its context.
     */
    fun getKey(value: T, composer: Options): String
}
