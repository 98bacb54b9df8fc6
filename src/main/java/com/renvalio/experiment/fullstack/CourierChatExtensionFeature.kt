/*
 * Defines the feature keyed "orders_courier_chat_extension" and owned by team ORDERS. All of its
 * Feature behaviour comes from the object the factory builds from that key and the injected
 * per-country configuration, which is on for every listed country except ca.
 */
package com.renvalio.experiment.fullstack

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

class CourierChatExtensionFeature(
    factory: Feature.FeatureFactory,
    courierChatExtensionCountryConfiguration: CourierChatExtensionCountryConfiguration
) : Feature by factory.create("orders_courier_chat_extension", courierChatExtensionCountryConfiguration){
    /**
     * Overrides the interface default, so this feature reports ORDERS instead of Team.DEFAULT.
     */
    override val team: Team
        get() = Team.ORDERS

    companion object

    /**
     * Answers true for every country getter except ca, which reads caEnabled. To switch one market
     * off, point its getter at a false field the way ca does.
     */
    class CourierChatExtensionCountryConfiguration(countryCode: CountryCode) : CountryConfiguration<Boolean>(countryCode) {
        private val enabled = true
        /**
         * Nothing in this class reassigns this field, so Canada stays off.
         */
        private var caEnabled = false

        override val at: Boolean
            get() = enabled
        override val au: Boolean
            get() = enabled
        override val ca: Boolean
            get() = caEnabled
        override val ch: Boolean
            get() = enabled
        override val de: Boolean
            get() = enabled
        override val it: Boolean
            get() = enabled
        override val lu: Boolean
            get() = enabled
        override val nl: Boolean
            get() = enabled
        override val uk: Boolean
            get() = enabled
        override val be: Boolean
            get() = enabled
        override val bg: Boolean
            get() = enabled
        override val dk: Boolean
            get() = enabled
        override val es: Boolean
            get() = enabled
        override val ie: Boolean
            get() = enabled
        override val pl: Boolean
            get() = enabled
        override val sk: Boolean
            get() = enabled
    }
}
