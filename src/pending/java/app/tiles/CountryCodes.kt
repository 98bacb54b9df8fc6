/*
 * Resolves a country code to an integer country resource.
 */
package app.tiles

import app.brand.CountryCode
import config.CountryResource

fun resolveCountryId(countryCode: CountryCode): Int {
    return CountryResource<Int>(countryCode).get()
}
