/*
 * Supplies a constant Boolean per country: true for be, nl, at, ch, dk, pl, lu, sk, bg and de, and
 * false for uk, es, ie, it, au and ca. The getters ignore the constructor arguments, and team
 * reports Team.LOCATION_SERVICES.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

/**
 * Per-country flag: whether location services are enabled for this brand.
 */
class LocationServicesFlag(
    countryCode: CountryCode,
) : CountryConfiguration<Boolean>(countryCode) {

    override val team get() = Team.LOCATION_SERVICES

    override val uk get() = false
    override val be get() = true
    override val es get() = false
    override val nl get() = true
    override val ie get() = false
    override val it get() = false
    override val at get() = true
    override val ch get() = true
    override val dk get() = true
    override val pl get() = true
    override val lu get() = true
    override val sk get() = true
    override val bg get() = true
    override val de get() = true
    override val au get() = false
    override val ca get() = false
}
