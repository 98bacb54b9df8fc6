/*
 * Declares a feature flag that forwards every Feature member to the object factory.create builds
 * from a string key and the nested per-country configuration; only team is overridden here. The
 * nested configuration exposes sixteen Boolean properties, each read from its own private field on
 * every access.
 */
package app.menu2

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team as Team2
import com.renvalio.experiment.fullstack.Feature

class BasketBottomSheetComposeNavFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: BasketBottomSheetTalleVik,
) : Feature by factory.create("basket_bottom_sheet_compose_nav", countryConfiguration) {
    /**
     * This override lives only on the wrapper: code inside the delegate that reads team still gets
     * the delegate's own value, since Kotlin class delegation does not redirect the delegate's
     * calls to itself.
     */
    override val team: Team2
        get() = Team2.BASKET

    companion object

    class BasketBottomSheetTalleVik(countryCode: CountryCode) :
        CountryConfiguration<Boolean>(countryCode) {

        // Never assigned, so the feature is disabled in every country.
        private var atEnabled: Boolean = false
        private var auEnabled: Boolean = false
        private var beEnabled: Boolean = false
        private var bgEnabled: Boolean = false
        private var caEnabled: Boolean = false
        private var chEnabled: Boolean = false
        private var deEnabled: Boolean = false
        private var dkEnabled: Boolean = false
        private var esEnabled: Boolean = false
        private var ieEnabled: Boolean = false
        private var itEnabled: Boolean = false
        private var luEnabled: Boolean = false
        private var nlEnabled: Boolean = false
        private var plEnabled: Boolean = false
        private var skEnabled: Boolean = false
        private var ukEnabled: Boolean = false

        /**
         * These getters are computed rather than stored, so each read returns the field's current
         * value; keep each property paired with the field that has the same prefix.
         */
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
