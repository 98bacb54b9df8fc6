/*
 * Declares a country-dependent flag whose Feature members are delegated to an instance the factory
 * builds from a flag name and a per-country Boolean configuration. The outer class overrides
 * nothing, so its team comes from that delegate. Only the nested configuration sets a team,
 * Location Services, and its defaults are false for every listed market except sk.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

internal class LocationUseAddressBookCoordinatesCountryFeature(
    factory: Feature.FeatureFactory,
    locationUseAddressBookCoordinatesCountryConfiguration: LocationUseAddressBookCoordinatesCountryConfiguration,
) : Feature by factory.create("location_use_address_book_coordinates", locationUseAddressBookCoordinatesCountryConfiguration) {
    companion object

    /**
     * Defines the defaults for Location Services Address Book coordinates on Fullstack
     */
    class LocationUseAddressBookCoordinatesCountryConfiguration(
        countryCode: CountryCode,
    ) : CountryConfiguration<Boolean>(countryCode) {
        override val team = Team.LOCATION_SERVICES

        /**
         * These are the per-market Boolean values passed to the factory along with the flag name.
         */
        override val at = false
        override val au = false
        override val be = false
        override val bg = false
        override val ca = false
        override val ch = false
        override val de = false
        override val dk = false
        override val es = false
        override val ie = false
        override val it = false
        override val lu = false
        override val nl = false
        override val pl = false
        /**
         * This is the only market set to true here. Every other listed market stays false.
         */
        override val sk = true
        override val uk = false
    }
}
