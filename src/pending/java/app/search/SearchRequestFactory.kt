package app.search

import device.AppLanguage
import device.TimeZone2
import options.Instant2
import options.SearchRequestKey

/**
 * Factory for building requests used by the [RestaurantSearch] methods.
 */
object SearchRequestFactory {

    /**
     * Build the default key
     */
    fun defaultSearchKey(): SearchRequestKey =
        SearchRequestKey(
            TimeZone2.current().toString(),
        )

    /**
     * Build the default tag
     */
    fun defaultSearchTag(): Instant2 =
        Instant2(
            AppLanguage.current().toString(),
        )
}
