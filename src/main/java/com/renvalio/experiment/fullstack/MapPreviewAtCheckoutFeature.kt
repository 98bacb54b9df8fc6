/*
 * Declares a Location Services flag for a map preview at checkout. The factory builds it from the
 * flag name and per-country Boolean defaults. Team is overridden on both the feature and its
 * configuration, and every listed market defaults to true.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

internal class MapPreviewAtCheckoutFeature(
    factory: Feature.FeatureFactory,
    mapPreviewAtCheckoutConfiguration: MapPreviewAtCheckoutConfiguration,
) : Feature by factory.create("map_preview_at_checkout", mapPreviewAtCheckoutConfiguration) {
    override val team: Team = Team.LOCATION_SERVICES

    companion object

    /**
     * Sets true for all sixteen listed markets, so none of them differs from another by default.
     */
    class MapPreviewAtCheckoutConfiguration(
        countryCode: CountryCode,
    ) : CountryConfiguration<Boolean>(countryCode) {
        override val team = Team.LOCATION_SERVICES

        override val at: Boolean = true
        override val au: Boolean = true
        override val be: Boolean = true
        override val bg: Boolean = true
        override val ca: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val es: Boolean = true
        override val ie: Boolean = true
        override val it: Boolean = true
        override val lu: Boolean = true
        override val nl: Boolean = true
        override val pl: Boolean = true
        override val sk: Boolean = true
        override val uk: Boolean = true
    }
}
