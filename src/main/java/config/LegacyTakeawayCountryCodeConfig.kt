package config

import app.brand.CountryCode

/** The country code under which the older takeaway app kept the market's guest client id. */
class LegacyTakeawayCountryCodeConfig(private val countryCode: CountryCode) {
    fun get(): String = countryCode.name.lowercase()
}
