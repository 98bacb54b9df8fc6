package cachecore

/**
 * How long a cache keeps what it holds.
 */
interface CacheProperties {
    fun cacheConfig(): CacheConfig

    interface CacheConfig {
        fun expiryMillis(): Long
    }
}
