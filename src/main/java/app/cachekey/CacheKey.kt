package app.cachekey

import b9.Composer

/**
 * 缓存 key
 */
interface CacheKey<T> {
    /**
     * Returns the cache key for value. Composer lets the key depend on its context.
     */
    fun getKey(value: T, composer: Composer): String
}
