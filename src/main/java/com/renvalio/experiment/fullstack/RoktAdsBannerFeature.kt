/*
 * Defines the feature keyed "orders_rokt_ads_banner" and owned by team NEW_MARKET_ENABLEMENT. Its
 * country configuration is built inside the constructor from the given country code, so callers
 * never see or supply it. Each country getter reads its own flag field. The feature is on for au,
 * be, de, dk, es, ie, nl and uk, and off for at, bg, ca, ch, it, lu, pl and sk. The factory
 * receives the key together with this configuration, so the country-configuration path is taken.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

class RoktAdsBannerFeature(
    factory: Feature.FeatureFactory,
    countryCode: CountryCode
) : Feature by factory.create("orders_rokt_ads_banner", RoktAdsBannerCountryConfiguration(countryCode)) {
    override val team: Team
        get() = Team.NEW_MARKET_ENABLEMENT

    private companion object

    /**
     * The configuration is private, so the only way to change a market here is to edit the
     * matching field below.
     */
    private class RoktAdsBannerCountryConfiguration(countryCode: CountryCode) :
        CountryConfiguration<Boolean>(countryCode) {
        /**
         * Disabled markets are declared as var and enabled ones as val. Nothing in this class
         * reassigns either kind, so each value is fixed as written.
         */
        private var atEnabled = false
        private val auEnabled = true
        private val beEnabled = true
        private var bgEnabled = false
        private var caEnabled = false
        private var chEnabled = false
        private val deEnabled = true
        private val dkEnabled = true
        private val esEnabled = true
        private val ieEnabled = true
        private var itEnabled = false
        private var luEnabled = false
        private val nlEnabled = true
        private var plEnabled = false
        private var skEnabled = false
        private val ukEnabled = true

        override val at: Boolean
            get() = atEnabled
        override val au: Boolean
            get() = auEnabled
        override val be: Boolean
            get() = beEnabled
        override val bg: Boolean
            get() = bgEnabled
        override val ca: Boolean
            get() = caEnabled
        override val ch: Boolean
            get() = chEnabled
        override val de: Boolean
            get() = deEnabled
        override val dk: Boolean
            get() = dkEnabled
        override val es: Boolean
            get() = esEnabled
        override val ie: Boolean
            get() = ieEnabled
        override val it: Boolean
            get() = itEnabled
        override val lu: Boolean
            get() = luEnabled
        override val nl: Boolean
            get() = nlEnabled
        override val pl: Boolean
            get() = plEnabled
        override val sk: Boolean
            get() = skEnabled
        override val uk: Boolean
            get() = ukEnabled

        private companion object
    }
}
