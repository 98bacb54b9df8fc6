/*
 * Declares a public Location Services flag built by the factory from a flag name and per-country
 * Boolean defaults, where only uk is true. The class overrides team itself rather than taking it
 * from the delegated Feature. The nested configuration sets the same team.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

/**
 * This class is public, unlike the internal features next to it, so code outside this module can
 * refer to it.
 */
class LocationUseDisplayLinesFeature(
    factory: Feature.FeatureFactory,
    locationUseDisplayLinesConfiguration: LocationUseDisplayLinesConfiguration,
) : Feature by factory.create("location_use_display_lines", locationUseDisplayLinesConfiguration) {
    /**
     * Overriding this member takes it out of delegation. All other Feature members still go to the
     * instance the factory built.
     */
    override val team: Team = Team.LOCATION_SERVICES

    companion object

    /**
     * Defines the defaults for Location Services Display Lines on Fullstack
     */
    class LocationUseDisplayLinesConfiguration(
        countryCode: CountryCode,
    ) : CountryConfiguration<Boolean>(countryCode) {
        override val team = Team.LOCATION_SERVICES

        override val at: Boolean = false
        override val au: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = false
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val es: Boolean = false
        override val ie: Boolean = false
        override val it: Boolean = false
        override val lu: Boolean = false
        override val nl: Boolean = false
        override val pl: Boolean = false
        override val sk: Boolean = false
        /**
         * This is the only market enabled by default. Every other listed market stays false.
         */
        override val uk: Boolean = true
    }
}
