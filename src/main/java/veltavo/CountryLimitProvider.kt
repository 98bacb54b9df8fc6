/*
 * Supplies an integer limit for one country, using the CountryConfiguration subclass defined here
 * with the country code passed to the constructor.
 */
package veltavo

import app.brand.CountryCode
import app.brand.CountryConfiguration

class CountryLimitProvider (private val countryCode: CountryCode) {

    /**
     * Created once per provider; each getLimit call delegates to its get.
     */
    private val limit = CountryLimitValue(countryCode)

    fun getLimit() : Int {
        return limit.get()
    }

    class CountryLimitValue (countryCode: CountryCode): CountryConfiguration<Int>(
        countryCode
    ) {
        /**
         * au returns 15, and every other override here returns 10.
         */
        override val au: Int
            get() = 15
        override val at: Int
            get() = 10
        override val nl: Int
            get() = 10
        override val lu: Int
            get() = 10
        override val dk: Int
            get() = 10
        override val ie: Int
            get() = 10
        override val pl: Int
            get() = 10
        override val ca: Int
            get() = 10
        override val be: Int
            get() = 10
        override val ch: Int
            get() = 10
        override val es: Int
            get() = 10
        override val it: Int
            get() = 10
        override val uk: Int
            get() = 10
        override val de: Int
            get() = 10
        override val bg: Int
            get() = 10
        override val sk: Int
            get() = 10
    }
}
