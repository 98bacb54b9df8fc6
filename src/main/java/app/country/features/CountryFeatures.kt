/*
 * Supplies one boolean per country to the base configuration built from the given country code.
 * Every value except ca is fixed at construction.
 */
package app.country.features

import app.brand.CountryCode
import app.brand.CountryConfiguration

class CountryFeatures(countryCode: CountryCode) : CountryConfiguration<Boolean>(countryCode) {
    override val at: Boolean = true
    override val au: Boolean = false
    override val be: Boolean = true
    override val bg: Boolean = true
    override val ca: Boolean get() = todoCa(de)
    override val ch: Boolean = true
    override val de: Boolean = true
    override val dk: Boolean = true
    override val es: Boolean = false
    override val ie: Boolean = false
    override val it: Boolean = false
    override val lu: Boolean = true
    override val nl: Boolean = true
    override val pl: Boolean = true
    override val sk: Boolean = true
    override val uk: Boolean = false
}
