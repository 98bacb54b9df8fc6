/*
 * Declares the stadium maps feature flag, forwarding all Feature members to the object
 * factory.create builds from its string key and the nested per-country configuration, with team
 * overridden to QUICK_COLLECT. Unlike the basket sheet configuration, each of the sixteen country
 * properties here returns a constant rather than a field.
 */
package app.menu2

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team as Team2
import com.renvalio.experiment.fullstack.Feature

class StadiumMapsFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: StadiumMapsTalleVik,
) : Feature by factory.create("menu_stadium_maps", countryConfiguration) {

    override val team: Team2
        get() = Team2.QUICK_COLLECT

    // Stadium maps are only enabled for Switzerland.
    class StadiumMapsTalleVik(
        countryCode: CountryCode,
    ) : CountryConfiguration<Boolean>(countryCode) {
        override val at: Boolean
            get() = false
        override val au: Boolean
            get() = false
        override val be: Boolean
            get() = false
        override val bg: Boolean
            get() = false
        override val ca: Boolean
            get() = false
        /**
         * This is the one property that returns true; since no field backs these getters, enabling
         * another country means changing its constant here.
         */
        override val ch: Boolean
            get() = true
        override val de: Boolean
            get() = false
        override val dk: Boolean
            get() = false
        override val es: Boolean
            get() = false
        override val ie: Boolean
            get() = false
        override val it: Boolean
            get() = false
        override val lu: Boolean
            get() = false
        override val nl: Boolean
            get() = false
        override val pl: Boolean
            get() = false
        override val sk: Boolean
            get() = false
        override val uk: Boolean
            get() = false
    }

    companion object
}
