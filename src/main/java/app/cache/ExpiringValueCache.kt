/*
 * Caches PeekResult values by key and empties the whole map at once when one shared deadline
 * passes, rather than expiring entries one by one. get checks the deadline before each read, clear
 * empties the map and sets a new deadline one configured expiry ahead, and getOrLoad puts a loader
 * in front of get.
 */
package app.cache

import cachecore.CacheProperties
import peek.PeekResult
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import java.util.concurrent.ConcurrentHashMap

class ExpiringValueCache(
    private val properties: CacheProperties,
    private val timeProvider: TimeProvider,
) : ValueCache {
    private val cache = ConcurrentHashMap<String, PeekResult>()
    private var expiresAt: Long = timeProvider.currentTimeMillis() + properties.cacheConfig().expiryMillis()

    fun get(key: String): PeekResult? {
        // The whole cache is dropped once its lifetime has passed
        if (expiresAt < timeProvider.currentTimeMillis()) {
            clear()
        }
        return cache[key]
    }

    fun put(key: String, value: PeekResult) {
        cache[key] = value
    }

    override fun clear() {
        cache.clear()
        expiresAt = timeProvider.currentTimeMillis() + properties.cacheConfig().expiryMillis()
    }

    override fun getOrLoad(key: String, nonCachedValue: () -> PeekResult?): PeekResult? {
        val cachedValue = get(key)
        if (cachedValue != null) return cachedValue

        val value = nonCachedValue()
        // A null loader result is returned but not stored, so the loader runs again on the next
        // lookup of that key.
        if (value != null) {
            put(key, value)
        }
        return value
    }
}
