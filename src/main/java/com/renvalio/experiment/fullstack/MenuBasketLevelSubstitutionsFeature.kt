/*
 * Creates the Feature for the basket-level substitutions initiator key, handing the factory a
 * per-country Boolean configuration along with the key. No code here writes to the configuration's
 * private map, so every listed country reads false.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration

class MenuBasketLevelSubstitutionsFeature(
    factory: Feature.FeatureFactory,
    menuValviVanSubstitutionsCountryConfiguration: SubstitutionsCountryConfiguration,
) : Feature by factory.create(MENU_BASKET_LEVEL_SUBSTITUTIONS_INITIATOR_ENABLED, menuValviVanSubstitutionsCountryConfiguration) {

    /**
     * Each country property is delegated to the map and looks up the entry named after the
     * property; a missing entry falls back to the withDefault lambda.
     */
    class SubstitutionsCountryConfiguration(countryCode: CountryCode) :
        CountryConfiguration<Boolean>(countryCode) {
        // Every country falls back to disabled
        private val enabledByCountry = mutableMapOf<String, Boolean>().withDefault { false }

        /**
         * Example: reading at looks up key "at", finds no entry and yields false.
         */
        override val at: Boolean by enabledByCountry
        override val au: Boolean by enabledByCountry
        override val be: Boolean by enabledByCountry
        override val bg: Boolean by enabledByCountry
        override val ca: Boolean by enabledByCountry
        override val ch: Boolean by enabledByCountry
        override val de: Boolean by enabledByCountry
        override val dk: Boolean by enabledByCountry
        override val es: Boolean by enabledByCountry
        override val ie: Boolean by enabledByCountry
        override val it: Boolean by enabledByCountry
        override val lu: Boolean by enabledByCountry
        override val nl: Boolean by enabledByCountry
        override val pl: Boolean by enabledByCountry
        override val sk: Boolean by enabledByCountry
        override val uk: Boolean by enabledByCountry
    }

    companion object {
        private const val MENU_BASKET_LEVEL_SUBSTITUTIONS_INITIATOR_ENABLED = "menu_basket_level_substitutions_initiator_enabled"
    }
}
