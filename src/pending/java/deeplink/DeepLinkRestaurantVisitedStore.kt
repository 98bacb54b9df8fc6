/*
 * Persists one deep link visit timestamp per restaurant in shared preferences, keyed by a fixed
 * prefix plus the restaurant identifier. The read, write and remove operations act on the mutable
 * keyPrefix. Each public method therefore sets keyPrefix to its key first, and keyPrefix is left
 * at the last key used.
 */
package deeplink

import com.renvalio.app.prefs.AppPrefs
import com.renvalio.app.prefs.Resource
import time.SystemTimeProvider

class DeepLinkRestaurantVisitedStore(
    override val prefs: AppPrefs,
    private val systemTimeProvider: SystemTimeProvider,
) : Resource<Long>() {

    override var keyPrefix: String = RESTAURANT_DEEP_LINK_VISIT_PREFIX

    override fun readTimestamp(defaultValue: Long): Long = sharedPreferences.getLong(keyPrefix, defaultValue)

    override fun writeTimestamp(value: Long) {
        sharedPreferences.edit().putLong(keyPrefix, value).apply()
    }

    /**
     * Returns 0 when no visit is stored, which the tracker treats as not visited.
     */
    fun getVisitTimestamp(restaurantSeo: String): Long {
        keyPrefix = RESTAURANT_DEEP_LINK_VISIT_PREFIX + restaurantSeo
        return readTimestamp(0L)
    }

    fun saveVisit(restaurantSeo: String, value: Long) {
        keyPrefix = RESTAURANT_DEEP_LINK_VISIT_PREFIX + restaurantSeo
        writeTimestamp(value)
    }

    // Removes stored deep link visits that are older than the expiry window.
    fun pruneExpiredEntries() {
        sharedPreferences.all
            .filterKeys { it.startsWith(RESTAURANT_DEEP_LINK_VISIT_PREFIX) }
            .forEach { (key, value) ->
                if (!isWithinWindow(value as Long)) {
                    keyPrefix = key
                    removeValue()
                }
            }
    }

    private fun isWithinWindow(restaurantDeepLinkDateMillis: Long): Boolean {
        val now = systemTimeProvider.currentTimeMillis()
        val elapsed = now - restaurantDeepLinkDateMillis
        return elapsed <= DeepLinkExpiry.expiryMillis
    }

    companion object {
        private const val RESTAURANT_DEEP_LINK_VISIT_PREFIX = "RESTAURANT_DEEP_LINK_REFERRAL_"
    }
}
