package tokenexchange

import app.brand.CountryCode

/**
 * The countries a switch from [countryCode] can carry the log-in to through the token exchange:
 * every other market.
 */
class SwitchCountryTokenExchangeConfig(private val countryCode: CountryCode) {

    class Countries(private val countries: Set<CountryCode>) {
        fun countries(): Set<CountryCode> = countries
    }

    fun get(): Countries = Countries(CountryCode.entries.toSet() - countryCode)
}
