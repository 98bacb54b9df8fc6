/*
 * Declares the branded experience flag, keyed "branded_experience_enabled". It hands the key and a
 * per-country Boolean configuration to the factory, then delegates every Feature member except
 * team to the instance the factory returns. The nested configuration maps each listed country code
 * to one of two shared values, and it reports the same team as the outer flag.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryConfiguration
import app.brand.CountryCode
import app.featureflags.Team

class BrandedExperienceFeature(
    factory: Feature.FeatureFactory,
    brandedExperienceCountryConfiguration: BrandedExperienceCountryConfiguration,
) : Feature by factory.create("branded_experience_enabled", brandedExperienceCountryConfiguration) {

    /**
     * Because team is overridden here, it comes from this getter and not from the delegate the
     * factory created.
     */
    override val team: Team
        get() = Team.RETAIL_MEDIA

    // Enabled only for de, nl and uk.
    class BrandedExperienceCountryConfiguration(
        countryCode: CountryCode
    ) : CountryConfiguration<Boolean>(countryCode) {
        private val enabledValue: Boolean = true
        private var disabledValue: Boolean = false

        /**
         * Each country getter returns one of the two shared values, so switching a country on
         * means pointing its getter at enabledValue.
         */
        override val at: Boolean get() = disabledValue
        override val au: Boolean get() = disabledValue
        override val be: Boolean get() = disabledValue
        override val bg: Boolean get() = disabledValue
        override val ca: Boolean get() = disabledValue
        override val ch: Boolean get() = disabledValue
        override val de: Boolean get() = enabledValue
        override val dk: Boolean get() = disabledValue
        override val es: Boolean get() = disabledValue
        override val ie: Boolean get() = disabledValue
        override val it: Boolean get() = disabledValue
        override val lu: Boolean get() = disabledValue
        override val nl: Boolean get() = enabledValue
        override val pl: Boolean get() = disabledValue
        override val sk: Boolean get() = disabledValue
        override val uk: Boolean get() = enabledValue

        /**
         * This matches the outer feature's team, so the flag and its configuration report the same
         * owner.
         */
        override val team: Team get() = Team.RETAIL_MEDIA
    }

    companion object
}
